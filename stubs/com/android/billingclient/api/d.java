// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The billing client, with no store behind it: it connects at once, has details for every sku
 * asked, and answers a purchase flow as cancelled (unpaid) unless a test has set paid.
 */
public class d {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int DEVELOPER_ERROR = 5;
    static final int ITEM_NOT_OWNED = 8;

    /** Whether a purchase flow is paid; only a test sets it, and resets it after. */
    public static boolean paid = false;

    private final K listener;
    private final List<Purchase> owned = new ArrayList<>();
    private final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private d(K listener) {
        this.listener = listener;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private K listener;

        public a_2 b() {
            return this;
        }

        public a_2 a(K listener) {
            this.listener = listener;
            return this;
        }

        public d a() {
            return new d(listener);
        }
    }

    public void a(y stateListener) {
        stateListener.onBillingSetupFinished(new C(OK));
    }

    public void a(M params, N detailsListener) {
        if (params.skus.isEmpty()) {
            detailsListener.onSkuDetailsResponse(new C(DEVELOPER_ERROR), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        detailsListener.onSkuDetailsResponse(new C(OK), details);
    }

    public Purchase.a_2 a(String skuType) {
        return new Purchase.a_2(OK, new ArrayList<>(owned));
    }

    public void a(F params, G consumeListener) {
        for (Purchase purchase : owned) {
            if (purchase.c().equals(params.purchaseToken)) {
                owned.remove(purchase);
                consumeListener.onConsumeResponse(new C(OK), params.purchaseToken);
                return;
            }
        }
        consumeListener.onConsumeResponse(new C(ITEM_NOT_OWNED), params.purchaseToken);
    }

    public C a(Activity activity, A params) {
        if (!paid) {
            listener.onPurchasesUpdated(new C(USER_CANCELED), null);
            return new C(OK);
        }
        Purchase purchase = new Purchase(params.skuDetails.a(), 1, UUID.randomUUID().toString());
        owned.add(purchase);
        history.add(new PurchaseHistoryRecord(purchase.e(), purchase.c()));
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        listener.onPurchasesUpdated(new C(OK), purchases);
        return new C(OK);
    }

    public void a(String skuType, J historyListener) {
        historyListener.onPurchaseHistoryResponse(new C(OK), new ArrayList<>(history));
    }
}
