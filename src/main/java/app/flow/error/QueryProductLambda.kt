/*
 * Looks up one product through the IAP client's obtainProductInfo, then on success asks the
 * manager for a purchase intent and launches it. The client's asynchronous task is turned into a
 * suspending call with suspendCoroutine, and whichever listener fires resumes it. An empty product
 * id fails at once without any query. Every failure path, whether from the query, a missing intent
 * or a launch exception, ends the bridge activity through finishWithError.
 */
package app.flow.error

import ai.cyvevia.video.hwpay.HWPayBridgeActivity
import ai.cyvevia.video.hwpay.internal.SimpleIap.Result
import billing.Failed
import billing.IapSuccess
import billing.Product
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ProductInfoReq
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import log.AppLogger

class QueryProductLambda(private val activity: HWPayBridgeActivity, private val product: Product) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        val productId = product.id
        val manager = activity.manager
        val queryResult: Result = if (productId.isEmpty()) {
            Failed(IllegalArgumentException("empty skus"))
        } else {
            // Exactly one of the two listeners resumes the continuation, with either IapSuccess or
            // Failed.
            suspendCoroutine { cont ->
                AppLogger.getInstance().log("SimpleIap querySubscriptionProductDetails")
                val req = ProductInfoReq()
                req.priceType = product.type.code
                req.productIds = listOf(productId)
                val task = (manager.billingClient.client as IapClient).obtainProductInfo(req)
                task.addOnSuccessListener { cont.resume(IapSuccess(it)) }
                task.addOnFailureListener { cont.resume(Failed(it)) }
            }
        }
        when (queryResult) {
            is IapSuccess -> {
                val purchaseResult = activity.manager.createSubscriptionPurchaseIntent(product)

                // A null purchase intent is reported as an empty product id error, which ends the
                // activity.
                if (purchaseResult == null) {
                    activity.finishWithError(IllegalArgumentException("empty productId"))
                } else {
                    try {
                        // The payment outcome comes back through the activity result under
                        // HuaweiPayClient.REQUEST_CODE.
                        purchaseResult.startResolutionForResult(activity, HuaweiPayClient.REQUEST_CODE)
                    } catch (error: Exception) {
                        activity.finishWithError(error)
                        return
                    }
                }
            }

            is Failed -> {
                activity.finishWithError(queryResult.exception)
            }
        }
    }
}
