/*
 * Asks the IAP client whether purchasing is available, suspending until its task reports back, and
 * converts the outcome into a PurchaseResult.
 */
package billing

import ai.cyvevia.video.hwpay.internal.PurchaseResult
import ai.cyvevia.video.hwpay.internal.SimpleIap
import app.video.util.VideoHelper
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.IsEnvReadyResult
import kotlin.coroutines.suspendCoroutine
import log.AppLogger

internal suspend fun IapManager.envReadyCheck(): PurchaseResult {
    val res = suspendCoroutine<SimpleIap.Result> { f ->
        AppLogger.getInstance().log("SimpleIap isEnvReady")
        val t: Task<IsEnvReadyResult> = (this.billingClient.client as IapClient).isEnvReady()
        // Code 1 selects the readiness message in FailureListener.
        t.addOnSuccessListener(SuccessListener(f, 1))
        t.addOnFailureListener(FailureListener(f, 1))
    }
    // Any non-Failed result counts as ready; a failure returns mapPurchaseException's mapping of
    // the exception.
    return when (res) {
        is Failed -> {
            res.exception.message
            VideoHelper.mapPurchaseException(res.exception, null)
        }

        else -> {
            PurchaseResult.SUCCESS
        }
    }
}
