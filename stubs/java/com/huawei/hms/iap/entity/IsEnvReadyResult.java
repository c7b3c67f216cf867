/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class IsEnvReadyResult {
    public Status getStatus() { return new Status(1); }
}
