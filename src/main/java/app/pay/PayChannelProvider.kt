/*
 * Runs a purchase through WeChat Pay or Alipay, chosen by the constructor's channel number, and
 * turns the result into a PayOutcome. Both paths first ask the order API for a server-side order;
 * when its continuePay flag is false, the order is returned as purchased without opening either
 * payment app. For WeChat, the request goes to the installed app and the method suspends on the
 * shared WeChatApi events flow, which emitWxPayResult fills with PayStatus values. For Alipay, the
 * SDK call runs on the IO dispatcher and its result status string picks the outcome.
 */
package app.pay

import ai.cyvevia.video.payapi.PayChannel
import ai.cyvevia.video.payapi.ThirdPartyPay
import ai.cyvevia.video.wxpay.R
import ai.video.cyvevia.api.order.data.AlipayOrderRequestData
import ai.video.cyvevia.api.order.data.AlipayOrderResponseData
import ai.video.cyvevia.api.order.data.WxPayOrderRequestData
import ai.video.cyvevia.api.order.data.WxPayOrderResponseData
import android.app.Activity
import app.core.AlipayHelper
import app.core.PayResult
import app.core.PaySuspendLambda
import app.model.value.Marker
import app.model.value.ValueWrapper
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import api.ApiHolder
import kotlinx.coroutines.withContext
import log.AppLogger
import vip.purchase2.PayOutcome
import vip.purchase2.PayRequest
import vip.purchase2.PurchaseInfo
import java.io.IOException

/**
 * [ThirdPartyPay] for WeChat Pay (channel 0) and Alipay (any other
 * channel).
 */
class PayChannelProvider(private val channel: Int) : ThirdPartyPay {
    /**
     * Reports false for channel 0 and true for every other channel; doPay itself never reads this
     * property.
     */
    override val isAvailable: Boolean
        get() = when (channel) {
            0 -> false
            else -> true
        }

    override suspend fun pay(
        activity: Activity,
        request: PayRequest,
    ): PayOutcome {
        return doPay(activity, request)
    }

    suspend fun doPay(activity: Activity, request: PayRequest): PayOutcome {
        // Channel 0 selects WeChat Pay; any other value, negatives included, selects Alipay.
        when (channel) {
            // WeChat Pay
            0 -> {
                val wechat = WeChatApi.getInstance(activity.applicationContext)
                // This check runs before any order is requested, so no server order is created
                // when WeChat is not installed.
                if (!wechat.api.isWXAppInstalled) {
                    return PayOutcome(ValueWrapper(activity.getString(R.string.str_please_install_wechat)), null)
                }

                val orderData: WxPayOrderResponseData = try {
                    ApiHolder.orderApi.createWXpayOrder(
                        WxPayOrderRequestData(
                            request.purchasePlan,
                            request.productId,
                            1,
                        ),
                    )!!
                } catch (e: Exception) {
                    // An IOException yields the retry message; any other failure, including the
                    // NullPointerException that !! throws on a null response, yields an outcome
                    // whose message is null.
                    val errMsg = if (e is IOException) activity.getString(ai.cyvevia.video.payapi.R.string.str_network_fail_and_retry) else null
                    return PayOutcome(ValueWrapper(errMsg), null)
                }

                val wxPay = orderData.wakeupParam
                val close = orderData.continuePay
                val payStatus: PayStatus
                // continuePay true with wake-up parameters launches WeChat; continuePay false
                // counts the order as bought at once; continuePay true without parameters is a
                // failure with a null message.
                if (close && wxPay != null) {
                    val wxPayReq = wxPay
                    val payRequest = PayReq()
                    payRequest.appId = wxPay.appId
                    payRequest.partnerId = wxPay.partnerId
                    payRequest.prepayId = wxPay.prepayId
                    payRequest.packageValue = wxPay.packageStr
                    payRequest.nonceStr = wxPay.nonceStr
                    payRequest.timeStamp = wxPay.timestamp
                    payRequest.sign = wxPay.sign
                    // If sendReq returns false, a PAY_FAILED status is built locally and reaches
                    // the message-less failure at the end; otherwise the method suspends until the
                    // events flow emits a status whose prepay id matches this order, skipping
                    // results for other orders.
                    payStatus = if (!wechat.api.sendReq(payRequest)) {
                        PayStatus(PayStatus.PAY_FAILED, wxPay.prepayId)
                    } else {
                        // wait for the result that belongs to this order
                        (wechat.events as MutableSharedFlow<PayStatus>).first { it.prepayId == wxPayReq.prepayId }
                    }
                } else {
                    if (close) {
                        return PayOutcome(ValueWrapper(null), null)
                    }
                    return PayOutcome(Marker.PRESENT, PurchaseInfo(PayChannel.WECHAT, orderData.orderId))
                }

                // Only PAY_SUCCESS (0) yields a purchase; PAY_CANCELED (-2) yields Marker.ABSENT,
                // and PAY_FAILED or any other code falls to the null-message failure.
                if (payStatus.code == PayStatus.PAY_SUCCESS) {
                    return PayOutcome(Marker.PRESENT, PurchaseInfo(PayChannel.WECHAT, orderData.orderId))
                }

                if (payStatus.code == PayStatus.PAY_CANCELED) {
                    return PayOutcome(Marker.ABSENT, null)
                }
                return PayOutcome(ValueWrapper(null), null)
            }

            // Alipay
            else -> {
                // make sure the shared Alipay helper exists
                if (AlipayHelper.instance == null) {
                    // The second null check inside the lock covers a thread that created the
                    // helper while this one was waiting for the lock.
                    synchronized(AlipayHelper) {
                        if (AlipayHelper.instance == null) {
                            AlipayHelper.instance = AlipayHelper()
                        }
                    }
                }
                // Read once up front because both a failed order request and the "6002" status
                // return this message.
                val networkFailMessage = activity.getString(ai.cyvevia.video.payapi.R.string.str_network_fail_and_retry)

                val alipayOrder: AlipayOrderResponseData = try {
                    ApiHolder.orderApi.createAlipayOrder(
                        AlipayOrderRequestData(
                            request.purchasePlan,
                            request.productId,
                            1,
                        ),
                    )!!
                } catch (e: Exception) {
                    val errorMsg = if (e is IOException) networkFailMessage else null
                    return PayOutcome(ValueWrapper(errorMsg), null)
                }

                // As on the WeChat path, a false continuePay reports the order as purchased
                // without opening Alipay.
                if (!alipayOrder.continuePay) {
                    return PayOutcome(
                        Marker.PRESENT,
                        PurchaseInfo(PayChannel.ALIPAY, alipayOrder.orderId),
                    )
                }
                // The SDK call runs on Dispatchers.IO, and this coroutine suspends until
                // PaySuspendLambda returns a PayResult.
                val payResult: PayResult = withContext(Dispatchers.IO, PaySuspendLambda(activity, alipayOrder.orderStr))
                // "6001" maps to Marker.ABSENT, matching the WeChat cancel case; "6002" returns
                // the retry message; "9000" returns a purchase carrying the order id.
                when (payResult.resultStatus) {
                    "6001" -> return PayOutcome(Marker.ABSENT, null)
                    "6002" -> return PayOutcome(ValueWrapper(networkFailMessage), null)
                    "9000" -> return PayOutcome(
                        Marker.PRESENT,
                        PurchaseInfo(PayChannel.ALIPAY, alipayOrder.orderId),
                    )
                }
                // Any status other than those three is logged with the whole result and returns a
                // failure whose message is null.
                AppLogger.getInstance().log("alipay failed: $payResult")
                return PayOutcome(ValueWrapper(null), null)
            }
        }
    }
}
