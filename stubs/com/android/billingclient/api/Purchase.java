// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

import java.util.List;

/** A purchase: its sku, its state (1 purchased) and its token. */
public class Purchase {
    private final String sku;
    private final int state;
    private final String purchaseToken;

    Purchase(String sku, int state, String purchaseToken) {
        this.sku = sku;
        this.state = state;
        this.purchaseToken = purchaseToken;
    }

    public String e() {
        return sku;
    }

    public int b() {
        return state;
    }

    public String c() {
        return purchaseToken;
    }

    /** The owned purchases and the response code of their query. */
    public static class a_2 {
        private final int responseCode;
        private final List<Purchase> purchases;

        a_2(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int c() {
            return responseCode;
        }

        public List<Purchase> b() {
            return purchases;
        }
    }
}
