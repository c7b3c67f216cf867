package ai.cyvevia.video.vip.delegate

/**
 * UI支付动作契约接口
 */
interface UIPaymentActionContract
