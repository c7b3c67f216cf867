/*
 * Completes a suspended IAP call when its task fails: the integer c picks which operation's
 * failure is logged, then the stored continuation resumes with a Failed wrapping the exception.
 */
package billing

import ai.cyvevia.video.hwpay.internal.SimpleIap
import com.huawei.hmf.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import log.AppLogger

internal class FailureListener(
    private val f: Continuation<SimpleIap.Result>,
    private val c: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Codes 0, 1 and 2 come from the purchase-intent, readiness and owned-purchase calls; any
        // other value logs the product-details message.
        when (c) {
            0 -> {
                AppLogger.getInstance().log("SimpleIap createSubscriptionPurchaseIntent Failed")
                f.resume(Failed(e))
            }

            1 -> {
                AppLogger.getInstance().log("SimpleIap isEnvReady Failed")
                f.resume(Failed(e))
            }

            2 -> {
                AppLogger.getInstance().log("SimpleIap querySubscriptions Failed")
                f.resume(Failed(e))
            }

            else -> {
                AppLogger.getInstance().log("SimpleIap querySubscriptionProductDetails Failed")
                f.resume(Failed(e))
            }
        }

    }
}
