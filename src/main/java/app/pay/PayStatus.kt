package app.pay

/**
 * Outcome of a WeChat payment.
 * `code == 0` is success, `code == -2` is user-cancel, anything
 * else is failure.  The prepay id lets the payer match the result
 * to its own order.
 */
class PayStatus(
    val code: Int,
    val prepayId: String,
) {
    companion object {
        /**
         * SUCCESS and CANCELED equal their WeChat errCodes; FAILED covers every other code.
         */
        const val PAY_SUCCESS: Int = 0
        const val PAY_CANCELED: Int = -2
        const val PAY_FAILED: Int = -1
    }
}
