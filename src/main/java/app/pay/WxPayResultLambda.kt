package app.pay

import com.tencent.mm.opensdk.modelpay.PayResp
import log.AppLogger

/**
 * Maps the WeChat [PayResp.errCode] to one of the three [PayStatus]
 * codes and emits it on the events flow of the shared [WeChatApi].
 */
internal suspend fun emitWxPayResult(resp: PayResp, source: WeChatApi) {
    val channel = source.events
    // Only -2 and 0 are singled out; every other errCode, positive or negative, is logged and
    // reported as PAY_FAILED.
    when (resp.errCode) {
        // user cancelled
        -2 -> {
            channel.emit(PayStatus(PayStatus.PAY_CANCELED, resp.prepayId))
        }

        // paid
        0 -> {
            channel.emit(PayStatus(PayStatus.PAY_SUCCESS, resp.prepayId))
        }

        else -> {
            AppLogger.getInstance().log("wx pay failed: " + resp.errCode + "  " + resp.errStr)
            channel.emit(PayStatus(PayStatus.PAY_FAILED, resp.prepayId))
        }
    }
}
