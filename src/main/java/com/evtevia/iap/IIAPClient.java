/*
 * Operations an in-app purchase client exposes: setup, connection, product list, buying and
 * history query.
 */
package com.evtevia.iap;

public interface IIAPClient
{
    void init(IIAPClientListener listener);
    void onPause();
    void onResume();

    void connect();

    void setSkuNameList(String skuNameList);
    void purchase(String targetSku);
    void queryPurchaseHistory();

}
