// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

/** The token of the purchase to consume. */
public class F {
    final String purchaseToken;

    private F(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        public a_2 a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public F a() {
            return new F(purchaseToken);
        }
    }
}
