// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

public interface y {
    void onBillingSetupFinished(C billingResult);

    void onBillingServiceDisconnected();
}
