/*
 * Names the four payment channels the payment code distinguishes.
 */
package ai.cyvevia.video.payapi

enum class PayChannel {
    GP,
    WECHAT,
    ALIPAY,
    HUAWEI
}
