package app.flow.error

import ai.cyvevia.video.hwpay.HWPayBridgeActivity
import ai.cyvevia.video.hwpay.internal.InAppPurchaseData
import ai.cyvevia.video.hwpay.internal.PurchaseResult
import ai.cyvevia.video.hwpay.internal.SimpleIap
import ai.cyvevia.video.payapi.R
import ai.cyvevia.video.paycommon.RestoreData

import android.app.Activity
import android.content.Intent

import async.CoroutineBuilders

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.huawei.hms.iap.entity.PurchaseResultInfo

import dispatch.IoDispatcher

import billing.Failed
import iap.Success

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import log.AppLogger

import vip.purchase2.ChannelPurchase
import paymodel.PaymentResult
import vip.purchase2.PurchaseInfo

import paystatus.PayFailure
import vip.purchase2.PayOutcome

import purchase.PurchaseErrors

/**
 * Runs one subscription purchase. label records the resume point: 1 after waiting for the bridge
 * result, 2 after saving restore data, 3 after reporting the receipt.
 */
class SubscribeProductLambda(
    val request: ChannelPurchase,
    val owner: HuaweiPayClient,
    val activity: Activity,
    val callback: PurchaseInfo?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var result: Success? = null
    var label: Int = 0

    override fun create(o: Any?, continuation: Continuation<*>?): Continuation<*> {
        return SubscribeProductLambda(request, owner, activity, callback, continuation as Continuation<Any?>?)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as CoroutineScope, o1 as Continuation<*>) as SubscribeProductLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        // DEFAULT is the outcome returned for a user cancellation, both from a Failed result and
        // from return code 60000.
        val igored = PayOutcome.DEFAULT
        val suspended = COROUTINE_SUSPENDED
        var result: Any? = result
        var success: Success? = null
        when (label) {
            0 -> {
                kotlin.a_2.b(result)
                AppLogger.crashlytics().log("huawei_pay start subscription product: $request")
                label = 1
                // The purchase screen runs in HWPayBridgeActivity. Its outcome arrives through
                // owner.bridge.results, which ObserveRestoreLambda reads on the IO dispatcher.
                val intent = Intent(activity, HWPayBridgeActivity::class.java)
                intent.putExtra("productId", request.channelProductId)
                intent.putExtra("productTypeCode", request.productType.code)
                activity.startActivity(intent)
                result = CoroutineBuilders.withContext(ObserveRestoreLambda(owner, null), IoDispatcher, this)
                if (result === suspended) return suspended
            }
            1 -> kotlin.a_2.b(result)
            2 -> {
                // This branch resumes after the save. The successful result was kept in the field,
                // because locals do not survive the suspension.
                success = this.result
                kotlin.a_2.b(result)
            }
            3 -> {
                kotlin.a_2.b(result)
                return result as PaymentResult
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // success is null only when coming from the bridge wait, so the raw result still has to be
        // checked.
        if (success == null) {
            val res = result as SimpleIap.Result
            if (res !is Success) {
                if (res !is Failed) {
                    throw NoWhenBranchMatchedException()
                }
                // Failed results return without a callback. A user cancellation is not reported as
                // a failure, and a network error gets the retry message.
                val purchaseResult = PurchaseErrors.toPurchaseResult(res.exception, null)
                AppLogger.crashlytics().log("huawei_pay subscription failed is: $request _ $purchaseResult")
                return when (purchaseResult) {
                    PurchaseResult.USER_CANCELED -> PaymentResult(igored, null)
                    PurchaseResult.NETWORK_ERROR -> PaymentResult(PayFailure(activity.getString(R.string.str_network_fail_and_retry)), null)
                    else -> PaymentResult(PayFailure(null), null)
                }
            }
            val crashlytics: FirebaseCrashlytics = AppLogger.crashlytics()
            val returnCode = (res.value as PurchaseResultInfo).returnCode
            crashlytics.log("huawei_pay subscription success code is: \n $request \n $returnCode")
            // Only code 0 goes on to save and report. Every other code returns here, carrying
            // callback.
            val code = (res.value as PurchaseResultInfo).returnCode
            // 60000 is treated as a cancellation, 60005 as a network failure
            if (code != 0) {
                if (code != 60000) {
                    if (code != 60005) {
                        return PaymentResult(PayFailure(null), callback)
                    }
                    return PaymentResult(PayFailure(activity.getString(R.string.str_network_fail_and_retry)), callback)
                }
                return PaymentResult(igored, callback)
            }
            val info = res.value as PurchaseResultInfo
            // Kept in a field so the label 2 branch can recover it after the save suspends.
            this.result = res
            label = 2
            val inAppPurchaseData = info.inAppPurchaseData
            val orderId: String
            if (inAppPurchaseData != null) {
                var data: InAppPurchaseData? = null
                try {
                    data = owner.moshi.adapter(InAppPurchaseData::class.java).fromJson(inAppPurchaseData) as InAppPurchaseData?
                } catch (e: Exception) {
                }
                // orderId falls back to an empty string in three cases: there is no purchase data,
                // its JSON cannot be parsed, or it has no orderId. Parse errors are dropped.
                orderId = if (data != null) data.orderId ?: "" else ""
            } else {
                orderId = ""
            }
            val restoreData = RestoreData(orderId, request.purchasePlan, request.productId)
            // The restore record is written before the receipt is reported.
            val saved = owner.restoreStore.save(restoreData, this)
            if (saved === suspended) return suspended
            success = res
        }
        val outerIntent = success.value as PurchaseResultInfo
        // The field is cleared before the last suspension; the label 3 branch returns the resumed
        // value directly.
        this.result = null
        label = 3
        result = HuaweiPayClient.reportReceipt(owner, outerIntent, request, this)
        if (result === suspended) return suspended
        return result as PaymentResult
    }
}
