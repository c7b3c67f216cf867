/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private int priceType;
    private List<String> productIds;

    public int getPriceType() { return priceType; }
    public void setPriceType(int t) { priceType = t; }
    public List<String> getProductIds() { return productIds; }
    public void setProductIds(List<String> ids) { productIds = ids; }
}
