/*
 * Drives HMS IAP purchases through one shared manager. createSubscriptionPurchaseIntent suspends
 * until the client's purchase-intent task reports back and hands out a status that can open the
 * payment screen. The payment outcome later arrives as an Intent that handlePurchaseResult parses
 * and sends into a one-slot channel, and sendFailure uses the same channel when a purchase never
 * starts. Each result sent is received by only one collector of resultFlow, in send order.
 */
package billing

import ai.cyvevia.video.hwpay.internal.Constants
import ai.cyvevia.video.hwpay.internal.SimpleIap
import android.content.Context
import android.content.Intent
import app.video.util.VideoHelper
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.support.api.client.Status
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import iap.ActivityCallback
import log.AppLogger

class IapManager(context: Context) {

    private val errorHandler = VideoHelper(3)

    val billingClient = ActivityCallback(context)

    /**
     * Capacity 1 lets one result wait uncollected; a second send suspends until resultFlow is
     * collected.
     */
    private val channel = Channel<SimpleIap.Result>(1)
    val resultFlow = channel.receiveAsFlow()

    suspend fun createSubscriptionPurchaseIntent(productInfo: Product): Status? {
        val res =
            suspendCoroutine<SimpleIap.Result> { f ->
                AppLogger.getInstance().log("SimpleIap createSubscriptionPurchaseIntent")
                val req = PurchaseIntentReq()
                req.productId = productInfo.id
                req.priceType = productInfo.type.code
                val purTask: Task<PurchaseIntentResult> =
                    (this.billingClient.client as IapClient).createPurchaseIntent(req)
                purTask.addOnSuccessListener(SuccessListener(f, 0))
                purTask.addOnFailureListener(FailureListener(f, 0))
            }
        // A failure is passed to mapPurchaseException and then returns null, so callers cannot
        // tell it from a status without resolution.
        return when (res) {
            is Failed -> {
                res.exception.message
                VideoHelper.mapPurchaseException(
                    res.exception,
                    productInfo = productInfo
                )
                null
            }

            else -> {
                val s = ((res as IapSuccess).value as PurchaseIntentResult).status
                // Only a status that can launch the payment screen is useful to the caller.
                if (s.hasResolution()) s else null
            }
        }
    }

    /** Reports a purchase that could not start, so the waiting purchase still gets an outcome. */
    suspend fun sendFailure(error: Exception) {
        channel.send(Failed(error))
    }

    suspend fun handlePurchaseResult(data: Intent?) {
        // A missing Intent is still sent as a Failed so the collector gets an outcome rather than
        // waiting.
        return if (data == null) {
            channel.send(
                Failed(
                    IllegalStateException(
                        "data is null"
                    )
                )
            )
        } else {
            val result = (this.billingClient.client as IapClient).parsePurchaseResultInfoFromIntent(data)
            channel.send(IapSuccess(result))
        }
    }

    companion object {
        @Volatile
        var instance: IapManager? = null
        private val lock = Any()

        /**
         * Double-checked locking: only the first call's context builds the instance, and contexts
         * passed later are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): IapManager =
            instance ?: synchronized(lock) {
                instance ?: IapManager(context).also { instance = it }
            }
        internal val buyRequestCode = Constants.REQ_CODE_BUY
    }
}
