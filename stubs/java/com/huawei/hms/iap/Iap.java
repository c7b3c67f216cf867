/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;

public final class Iap {
    /** Status code of the real SDK for "HMS Core is not available" (60001 is not used by callers). */
    public static final int NOT_AVAILABLE = 60001;

    private Iap() {}

    public static IapClient getIapClient(Activity activity) { return new Unpaid(); }

    public static IapClient getIapClient(Context context) { return new Unpaid(); }

    /** The store that owns nothing and refuses every request. */
    static final class Unpaid implements IapClient {
        private static <T> Task<T> refuse() {
            return Task.failed(new IapApiException(NOT_AVAILABLE, "Huawei IAP is not available"));
        }

        public Task<IsEnvReadyResult> isEnvReady() { return refuse(); }
        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) { return Task.succeeded(new OwnedPurchasesResult()); }
        public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) { return refuse(); }
        public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) { return refuse(); }
        public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) { return refuse(); }
        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) { return new PurchaseResultInfo(); }
    }
}
