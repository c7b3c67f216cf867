/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;
    private int priceType;
    private String developerPayload;

    public String getProductId() { return productId; }
    public void setProductId(String id) { productId = id; }
    public int getPriceType() { return priceType; }
    public void setPriceType(int t) { priceType = t; }
    public String getDeveloperPayload() { return developerPayload; }
    public void setDeveloperPayload(String p) { developerPayload = p; }
}
