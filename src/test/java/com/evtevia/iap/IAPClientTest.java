/*
 * Drives the purchase client with a listener that records each callback in order. Each test gets a
 * new client and list, and init is called in setup. The IAP: log tag shows what connect fetched
 * and what the history query found.
 */
package com.evtevia.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.d;
import com.evtevia.NativeMgr;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IAPClientTest {
    // What the game's scripts get, in order.
    private final List<String> got = new ArrayList<>();
    private final IAPClient client = new IAPClient();

    @Before
    public void setUp() {
        NativeMgr.unityPlayerActivity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        client.init(new IIAPClientListener() {
            public void onInitComplete() { got.add("init"); }
            public void onConnectComplete() { got.add("connected"); }
            public void onConnectFailed() { got.add("connect failed"); }
            public void onHandlePurchase(String skuName) { got.add("purchased " + skuName); }
            public void onPurchaseFailed() { got.add("purchase failed"); }
        });
    }

    @After
    public void tearDown() {
        // Resets the flag the paid-purchase test sets, so its value does not carry into other
        // tests.
        d.paid = false;
    }

    @Test
    public void connectGetsTheSkusAndAnUnpaidPurchaseFails() {
        // A purchase before connect reports nothing. The list a,,b, despite its empty entry, must
        // still lead to b being fetched, and an unpaid purchase then fails.
        client.purchase("a");
        client.setSkuNameList("a,,b");
        client.connect();
        assertTrue(ShadowLog.getLogsForTag("IAP: ").stream().anyMatch(l -> l.msg.equals("skuName: b")));
        client.purchase("a");
        assertEquals(Arrays.asList("init", "connected", "purchase failed"), got);
    }

    @Test
    public void connectWithoutSkusFails() {
        // An empty sku list makes connect report failure instead of connected.
        client.setSkuNameList("");
        client.connect();
        assertEquals(Arrays.asList("init", "connect failed"), got);
    }

    @Test
    public void aPaidPurchaseIsConsumedAndReportedOnce() {
        d.paid = true;
        client.setSkuNameList("a,b");
        client.connect();
        // Buying b is reported once: the second connect adds only connected, and the history query
        // logs a record for b.
        client.purchase("b");
        client.connect();
        client.queryPurchaseHistory();
        assertEquals(Arrays.asList("init", "connected", "purchased b", "connected"), got);
        assertTrue(ShadowLog.getLogsForTag("IAP: ").stream().anyMatch(l -> l.msg.startsWith("purchaseHistoryRecord: b ")));
    }
}
