// Stand-in for the Play Billing library under the names the purchase client calls; billing is a
// store service that is not here.
package com.android.billingclient.api;

import java.util.List;

public interface K {
    void onPurchasesUpdated(C billingResult, List<Purchase> purchases);
}
