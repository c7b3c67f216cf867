/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;

public class IapApiException extends ApiException {
    public IapApiException(int statusCode, String message) { super(statusCode, message); }
}
