package app.pay

import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.flow.FlowCollector

// WXPayEntryActivity's outcome channels: each hands the WeChat answer to emitWxPayResult, which maps
// its errCode onto the PayStatus events that the pay flow waits for.
val WeChatApi.paySuccess: FlowCollector<PayResp> get() = FlowCollector { emitWxPayResult(it, this) }
val WeChatApi.payCancel: FlowCollector<PayResp> get() = FlowCollector { emitWxPayResult(it, this) }
val WeChatApi.payError: FlowCollector<PayResp> get() = FlowCollector { emitWxPayResult(it, this) }

/**
 * The client's answer records nothing: whether an order is paid is only what the server's order
 * status says (the pay flow asks it), never what the WeChat client reports.
 */
@Suppress("UNUSED_PARAMETER")
fun WeChatApi.setPayState(paid: Boolean, prepayId: String?) = Unit
