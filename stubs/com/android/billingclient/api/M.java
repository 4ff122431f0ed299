// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** The skus whose details are asked. */
public class M {
    final List<String> skus;

    private M(List<String> skus) {
        this.skus = skus;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus = new ArrayList<>();

        public a_2 a(List<String> skuList) {
            skus = skuList;
            return this;
        }

        /**
         * Type ignored here; Play Billing keeps and sends it.
         */
        public a_2 a(String skuType) {
            return this;
        }

        public M a() {
            return new M(new ArrayList<>(skus));
        }
    }
}
