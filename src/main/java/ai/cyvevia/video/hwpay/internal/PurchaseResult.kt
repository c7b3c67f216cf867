/*
 * Lists outcomes of a purchase request, each with a fixed numeric code (0 for success, 2 to 7 for
 * the rest, none using 1) and a Chinese description, e.g. USER_CANCELED is 2.
 */
package ai.cyvevia.video.hwpay.internal

internal enum class PurchaseResult {
    SUCCESS,
    USER_CANCELED,
    NETWORK_ERROR,
    ALREADY_OWNED,
    ALREADY_IN_PROCESS,
    OTHER_ERROR,
    USER_NOT_LOGIN;

    val code
        get() = when (this) {
            SUCCESS -> 0
            USER_CANCELED -> 2
            NETWORK_ERROR -> 3
            ALREADY_OWNED -> 4
            ALREADY_IN_PROCESS -> 5
            OTHER_ERROR -> 6
            USER_NOT_LOGIN -> 7
        }
    val description
        get() = when (this) {
            SUCCESS -> "成功"
            USER_CANCELED -> "用户取消"
            NETWORK_ERROR -> "网络异常"
            ALREADY_OWNED -> "已经拥有该商品"
            ALREADY_IN_PROCESS -> "正在执行其他订阅流程"
            OTHER_ERROR -> "其他异常"
            USER_NOT_LOGIN -> "请登录华为帐号"
        }
}
