/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    private int type;

    public int getType() { return type; }
    public void setType(int t) { type = t; }
}
