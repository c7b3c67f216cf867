/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class StartIapActivityResult {
    public Status getStatus() { return new Status(1); }

    /** Would open the store's own page: there is no Huawei store here, so it fails. */
    public void startActivity(android.content.Context context) {
        throw new IllegalStateException("no Huawei IAP service");
    }
}
