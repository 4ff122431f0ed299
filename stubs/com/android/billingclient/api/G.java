// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

public interface G {
    void onConsumeResponse(C billingResult, String purchaseToken);
}
