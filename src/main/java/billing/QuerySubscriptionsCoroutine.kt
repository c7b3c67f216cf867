/*
 * Fetches the owned purchases of one product type from the IAP client, suspending until its task
 * reports back, and returns their purchase data strings.
 */
package billing

import ai.cyvevia.video.hwpay.internal.SimpleIap
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import app.video.util.VideoHelper
import kotlin.coroutines.suspendCoroutine
import log.AppLogger

internal suspend fun IapManager.querySubscriptions(productType: SimpleIap.ProductType): List<String> {
    val re = suspendCoroutine<SimpleIap.Result> { f ->
        AppLogger.getInstance().log("SimpleIap querySubscriptions")
        val req = OwnedPurchasesReq()
        req.priceType = productType.code
        // Only one request is made, with a null continuation token, so just the list from that one
        // response is returned.
        req.continuationToken = null
        val task: Task<OwnedPurchasesResult?> =
            (this.billingClient.client as IapClient).obtainOwnedPurchases(
                req
            )
        task.addOnSuccessListener(SuccessListener(f, 2))
        task.addOnFailureListener(FailureListener(f, 2))
    }

    // Returning an empty list on failure means callers see the same result as having no purchases.
    return when (re) {
        is Failed -> {
            re.exception.message
            VideoHelper.mapPurchaseException(re.exception, null)
            emptyList()
        }

        else -> {
            ((re as IapSuccess).value as OwnedPurchasesResult).inAppPurchaseDataList
        }
    }
}
