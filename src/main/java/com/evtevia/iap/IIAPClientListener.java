/*
 * Callbacks an in-app purchase client sends for setup, connection and purchases.
 */
package com.evtevia.iap;

public interface IIAPClientListener
{
    void onInitComplete();

    void onConnectComplete();
    void onConnectFailed();
    void onHandlePurchase(String skuName);

    void onPurchaseFailed();
}
