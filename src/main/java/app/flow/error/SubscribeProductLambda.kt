/*
 * Starts the purchase by launching a bridge activity, then suspends until the store's result flow
 * emits. A Failed result is mapped to a PayOutcome through the purchase-exception mapping, and an
 * IapSuccess is checked against its return code. Only return code 0 continues: it parses the order
 * id from the purchase JSON, saves a restore record, and returns whatever reportReceipt produces.
 */
package app.flow.error

import ai.cyvevia.video.hwpay.HWPayBridgeActivity
import ai.cyvevia.video.hwpay.internal.InAppPurchaseData
import ai.cyvevia.video.hwpay.internal.PurchaseResult
import ai.cyvevia.video.payapi.R
import ai.cyvevia.video.paycommon.RestoreData

import android.app.Activity
import android.content.Intent

import app.model.value.Marker
import app.model.value.ValueWrapper
import app.video.util.VideoHelper

import billing.Failed
import billing.IapSuccess

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.huawei.hms.iap.entity.PurchaseResultInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import log.AppLogger

import vip.purchase2.ChannelPurchase
import vip.purchase2.PayOutcome
import vip.purchase2.PurchaseInfo

/**
 * Runs one subscription purchase: the store's purchase screen, then (on success) the restore
 * record and the receipt report.
 */
class SubscribeProductLambda(
    val request: ChannelPurchase,
    val owner: HuaweiPayClient,
    val activity: Activity,
    val callback: PurchaseInfo?,
) {
    suspend operator fun invoke(): PayOutcome {
        // ABSENT is the outcome returned for a user cancellation, both from a Failed result and
        // from return code 60000.
        val igored = Marker.ABSENT
        AppLogger.crashlytics().log("huawei_pay start subscription product: $request")
        // The purchase screen runs in HWPayBridgeActivity. Its outcome arrives through the store's
        // results, which ObserveRestoreLambda reads on the IO dispatcher.
        val intent = Intent(activity, HWPayBridgeActivity::class.java)
        intent.putExtra("productId", request.channelProductId)
        intent.putExtra("productTypeCode", request.productType.code)
        activity.startActivity(intent)
        // startActivity returns at once, so the purchase result is awaited here as the first value
        // the result flow emits after this point.
        val res = withContext(Dispatchers.IO) { ObserveRestoreLambda(owner)() }
        // A result that is neither IapSuccess nor Failed throws NoWhenBranchMatchedException
        // instead of producing an outcome.
        if (res !is IapSuccess) {
            if (res !is Failed) {
                throw NoWhenBranchMatchedException()
            }
            val purchaseResult = VideoHelper.mapPurchaseException(res.exception, null)
            AppLogger.crashlytics().log("huawei_pay subscription failed is: $request _ $purchaseResult")
            // Outcomes for a Failed result carry no callback, unlike the return-code outcomes
            // below, which pass callback through.
            return when (purchaseResult) {
                PurchaseResult.USER_CANCELED -> PayOutcome(igored, null)
                PurchaseResult.NETWORK_ERROR -> PayOutcome(ValueWrapper(activity.getString(R.string.str_network_fail_and_retry)), null)
                else -> PayOutcome(ValueWrapper(null), null)
            }
        }
        val crashlytics: FirebaseCrashlytics = AppLogger.crashlytics()
        val returnCode = (res.value as PurchaseResultInfo).returnCode
        crashlytics.log("huawei_pay subscription success code is: \n $request \n $returnCode")
        val code = (res.value as PurchaseResultInfo).returnCode
        // 60000 is treated as a cancellation, 60005 as a network failure
        if (code != 0) {
            if (code != 60000) {
                if (code != 60005) {
                    // Any nonzero code other than 60000 or 60005 gives an empty failure value with
                    // the callback attached.
                    return PayOutcome(ValueWrapper(null), callback)
                }
                return PayOutcome(ValueWrapper(activity.getString(R.string.str_network_fail_and_retry)), callback)
            }
            return PayOutcome(igored, callback)
        }
        val info = res.value as PurchaseResultInfo
        val inAppPurchaseData = info.inAppPurchaseData
        val orderId: String
        if (inAppPurchaseData != null) {
            var data: InAppPurchaseData? = null
            try {
                // Malformed JSON is swallowed, so a parse failure, a null result or a null orderId
                // all leave orderId as an empty string.
                data = owner.moshi.adapter(InAppPurchaseData::class.java).fromJson(inAppPurchaseData) as InAppPurchaseData?
            } catch (e: Exception) {
            }
            orderId = if (data != null) data.orderId ?: "" else ""
        } else {
            orderId = ""
        }
        val restoreData = RestoreData(orderId, request.purchasePlan, request.productId)
        // The record is saved even when orderId is empty, and it is always saved before
        // reportReceipt runs.
        owner.restoreStore.saveRecord(restoreData)
        // The outcome of this purchase is exactly the result of the receipt report for this info
        // and request.
        return owner.reportReceipt(info, request)
    }
}
