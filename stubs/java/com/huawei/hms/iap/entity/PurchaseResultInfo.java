/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap.entity;

/** Result of a payment screen; without the store it is always "cancelled" (60000) with no data. */
public class PurchaseResultInfo {
    private int returnCode = 60000;
    private String inAppPurchaseData;
    private String inAppDataSignature;
    private String errMsg;

    public int getReturnCode() { return returnCode; }
    public void setReturnCode(int c) { returnCode = c; }
    public String getInAppPurchaseData() { return inAppPurchaseData; }
    public void setInAppPurchaseData(String d) { inAppPurchaseData = d; }
    public String getInAppDataSignature() { return inAppDataSignature; }
    public void setInAppDataSignature(String s) { inAppDataSignature = s; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String m) { errMsg = m; }
}
