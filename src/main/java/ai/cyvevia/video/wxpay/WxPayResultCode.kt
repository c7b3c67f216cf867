package ai.cyvevia.video.wxpay

/**
 * Marks an int as a WeChat pay result code.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class WxPayResultCode
