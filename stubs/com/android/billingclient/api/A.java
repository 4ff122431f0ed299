// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

/** The sku to buy. */
public class A {
    final SkuDetails skuDetails;

    private A(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a_2 k() {
        return new a_2();
    }

    public static class a_2 {
        private SkuDetails skuDetails;

        public a_2 a(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public A a() {
            return new A(skuDetails);
        }
    }
}
