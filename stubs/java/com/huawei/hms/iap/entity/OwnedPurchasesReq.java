/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;
    private String continuationToken;

    public int getPriceType() { return priceType; }
    public void setPriceType(int t) { priceType = t; }
    public String getContinuationToken() { return continuationToken; }
    public void setContinuationToken(String t) { continuationToken = t; }
}
