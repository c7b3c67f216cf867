/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hms.iap;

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

public interface IapClient {
    Task<IsEnvReadyResult> isEnvReady();
    Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req);
    Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req);
    Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req);
    Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req);
    PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data);
}
