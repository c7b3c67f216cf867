/*
 * Assigns each request kind a fixed code: login 2001, buy 4002.
 */
package ai.cyvevia.video.hwpay.internal

internal enum class Constants {
    REQ_CODE_BUY,
    REQ_CODE_LOGIN;

    // IAP接口请求码
    val code get() = when (this) {
        REQ_CODE_LOGIN -> 2001
        REQ_CODE_BUY -> 4002
    }
}
