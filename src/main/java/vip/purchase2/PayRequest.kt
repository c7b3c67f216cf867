package vip.purchase2

/** A third-party (Alipay / WeChat) payment request: the plan chosen and its product id. */
data class PayRequest(val purchasePlan: String, val productId: String)
