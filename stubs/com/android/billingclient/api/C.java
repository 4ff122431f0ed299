// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

/** A billing result: its response code, 0 for OK. */
public class C {
    private final int responseCode;

    C(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
