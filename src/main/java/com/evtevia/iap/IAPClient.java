/*
 * Adapts the Android billing client library to an IIAPClientListener for "inapp" products. The
 * calls must come in order: init builds the billing client and empty lists, setSkuNameList fills
 * the product ids, and connect starts setup. After setup, connect fetches details for those ids,
 * marks the client ready, reports success and then processes cached purchases. purchase starts a
 * buy flow only after connect has succeeded. Purchases from updates or the cache pass through
 * handlePurchase, which consumes them and gives the listener the product name once consumption
 * succeeds.
 */
package com.evtevia.iap;

import android.util.Log;

import com.android.billingclient.api.A;
import com.android.billingclient.api.C;
import com.android.billingclient.api.F;
import com.android.billingclient.api.G;
import com.android.billingclient.api.J;
import com.android.billingclient.api.K;
import com.android.billingclient.api.M;
import com.android.billingclient.api.N;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d;
import com.android.billingclient.api.y;
import com.evtevia.NativeMgr;

import java.util.ArrayList;
import java.util.List;

public class IAPClient implements K, IIAPClient

{
    private d m_billingClient = null;
    /**
     * Product details from the last successful connect; purchase searches this list by name.
     */
    private List<SkuDetails> m_skuDetailsList;
    /**
     * Product ids sent with the details request, filled by setSkuNameList after init.
     */
    private List<String> m_skuList;
    private IIAPClientListener listener;
    /**
     * Set true only by a successful details response and reset to false at the start of each
     * connect; purchase refuses to run while it is false.
     */
    private boolean m_iapReady = false;
    private int m_reloadTimes = 0;
    private final int MAX_RELOAD_TIMES = 3;

    /**
     * Takes the synchronous result of m_billingClient.a("inapp") and, when its c() is 0, runs
     * every purchase from b() through handlePurchase; any other value is ignored without telling
     * the listener.
     */
    private void queryPurchases()
    {
        // query cache, get the purchases data immediately and handle it
        Purchase.a_2 purchasesResult = m_billingClient.a("inapp");
        if(purchasesResult.c() == 0)
        {
            for (Purchase purchase : purchasesResult.b())
            {
                handlePurchase(purchase);
            }
        }
    }

    @Override
    public void connect()
    {
        // Returns with no callback when init has not run yet.
        if(m_billingClient == null)
            return;

        // pessimistically set m_iapReady to false
        m_iapReady = false;

        // connect
        m_billingClient.a(new y() {
            @Override
            public void onBillingSetupFinished(C billingResult) {
                // A setup result whose a() is not 0 ends here with no listener call, and
                // m_iapReady stays false.
                if (billingResult.a() == 0)
                {
                    // succ
                    M. a_2 params = M.c();

                    // The current m_skuList is read at this point, so setSkuNameList must be
                    // called before connect for its ids to be fetched.
                    params.a(m_skuList);
                    params.a("inapp");
                    m_billingClient.a(params.a(), new N() {
                        @Override
                        public void onSkuDetailsResponse(C billingResult, List<SkuDetails> skuDetailsList) {
                            if (billingResult.a() == 0)
                            {
                                // A 0 result with a null list reports neither success nor failure
                                // and leaves the client not ready. Clearing first means a
                                // reconnect replaces the stored details rather than adding to
                                // them.
                                if (skuDetailsList != null)
                                {
                                    // clear data
                                    m_skuDetailsList.clear();

                                    // store SkuDetails
                                    for (SkuDetails skuDetails : skuDetailsList)
                                    {
                                        m_skuDetailsList.add(skuDetails);
                                        String skuName = skuDetails.a();
                                        Log.i("IAP: ", "skuName: " + skuName);
                                    }
                                    // m_iapReady = true
                                    m_iapReady = true;

                                    // init succ
                                    listener.onConnectComplete();

                                    // query unstored purchase history
                                    queryPurchases();
                                }
                            }
                            else
                            {
                                listener.onConnectFailed();
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // billing service disconnected
                listener.onConnectFailed();
                // Reported through the same onConnectFailed callback as a failed details request.
                Log.i("Android_IAP", "onBillingServiceDisconnected");
            }
        });

    }

    @Override
    public void init(IIAPClientListener listener)
    {
        // Both lists are created here, so setSkuNameList, connect and purchase all depend on init
        // having run.
        m_skuDetailsList = new ArrayList<>();
        m_skuList = new ArrayList<>();

        // preparation
        d.a_2 builder = d.a(NativeMgr.unityPlayerActivity);
        builder.b();
        builder.a(this);
        m_billingClient = builder.a();

        this.listener = listener;

        // Called synchronously, so listener must be non-null; unlike the ad clients, no later
        // callback in this class null-checks it.
        listener.onInitComplete();
    }

    @Override
    public void setSkuNameList(String strList)
    {
        m_skuList.clear();
        // Splits on commas and drops empty entries without trimming, replacing any earlier list.
        // For example, "coins,,gems" gives [coins, gems], while " gems" would keep its leading
        // space.
        String[] sArray = strList.split(",");
        for(int i=0; i<sArray.length; i++)
        {
            if(sArray[i].isEmpty())
                continue;
            m_skuList.add(sArray[i]);
        }
    }

    /// callback start ///
    @Override
    public void onPurchasesUpdated(C billingResult, List<Purchase> list)
    {
        // Each purchase in a successful non-null list goes to handlePurchase. Every other outcome,
        // including a 0 result with a null list, produces exactly one onPurchaseFailed.
        if (billingResult.a() == 0
                && list != null)
        {
            for (Purchase purchase : list)
            {
                handlePurchase(purchase);
            }
        }
        else
        {
            // Handle any error codes, including a cancelled purchase flow.
            billingResult.a();
            listener.onPurchaseFailed();
        }
    }
    /// callback end ///

    public void handlePurchase(final Purchase purchase)
    {
        // SKU name string
        final String skuName = purchase.e();

        // Only purchases whose b() is 1 are consumed; any other value takes the else branch, which
        // reports nothing to the listener.
        if(purchase.b() == 1)
        {
            // consume
            G consumeListener = new G() {
                @Override
                public void onConsumeResponse(C billingResult, String purchaseToken)
                {
                    if(billingResult.a() == 0)
                    {
                        // The listener hears about a purchase only after consumption succeeds; a
                        // failed consume gives no callback at that point.
                        listener.onHandlePurchase(skuName);
                    }
                }
            };

            F.a_2 builder = F.c();
            // The consume request is built from purchase.c(), while skuName was captured earlier
            // as a final local so the callback can use it.
            builder.a(purchase.c());
            F consumeParams = builder.a();

            m_billingClient.a(consumeParams, consumeListener);
        }
        else
        {
            purchase.b();
        }
    }

    @Override
    public void purchase(final String targetSku)
    {
        // Buying is refused silently, with no listener callback, until connect has stored product
        // details.
        if(m_iapReady == false) {
            return;
        }

        NativeMgr.unityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first stored entry whose a() equals targetSku starts a flow; a name
                // that is not in the list does nothing.
                for(SkuDetails skuDetail: m_skuDetailsList) {
                    String skuName = skuDetail.a();

                    if(skuName.equals(targetSku) == false)
                        continue;

                    A.a_2 builder = A.k();
                    builder.a(skuDetail);
                    A flowParams = builder.a();
                    m_billingClient.a(NativeMgr.unityPlayerActivity, flowParams).a();
                    break;
                }
            }
        });

    }

    @Override
    public void queryPurchaseHistory()
    {
        // Each returned record is only logged; nothing reaches the listener, and m_billingClient
        // must already exist from init.
        m_billingClient.a("inapp", new J() {
            @Override
            public void onPurchaseHistoryResponse(C billingResult, List<PurchaseHistoryRecord> purchasesHistoryList)
            {
                if(billingResult.a() == 0
                   && purchasesHistoryList != null) {
                    for(PurchaseHistoryRecord purchaseHistoryRecord : purchasesHistoryList) {
                        Log.i("IAP: ", "purchaseHistoryRecord: " + purchaseHistoryRecord);
                    }
                }
            }
        });
    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onResume()
    {

    }


}
