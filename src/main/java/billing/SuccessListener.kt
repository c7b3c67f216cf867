package billing

import ai.cyvevia.video.hwpay.internal.SimpleIap
import com.huawei.hmf.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import log.AppLogger

/**
 * Resumes the waiting call with the store task's result in IapSuccess; c only chooses the log
 * message: 0 purchase intent, 1 environment check, 2 owned purchases, anything else product
 * details.
 */
internal class SuccessListener<T>(
    private val f: Continuation<SimpleIap.Result>,
    private val c: Int
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        when (c) {
            0 -> AppLogger.getInstance().log("SimpleIap createSubscriptionPurchaseIntent Success")
            1 -> AppLogger.getInstance().log("SimpleIap isEnvReady Success")
            2 -> AppLogger.getInstance().log("SimpleIap querySubscriptions Success")
            else -> AppLogger.getInstance().log("SimpleIap querySubscriptionProductDetails Success")
        }
        f.resume(IapSuccess(result))
    }
}
