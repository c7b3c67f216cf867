/*
 * Declares the payment types: an empty Result marker interface and ProductType, whose codes number
 * consumable 0, non-consumable 1 and subscription 2.
 */
package ai.cyvevia.video.hwpay.internal

interface SimpleIap {
    /**
     * 华为IAP返回结果的类型边界
     */
    interface Result {

    }

    /**
     * 华为IAP商品类型
     */
    enum class ProductType {
        // 消耗商品
        IN_APP_CONSUMABLE,
        // 非消耗商品
        IN_APP_NONCONSUMABLE,
        // 自动订阅商品
        IN_APP_SUBSCRIPTION;
        val code get() = when (this) {
            IN_APP_CONSUMABLE -> 0
            IN_APP_NONCONSUMABLE -> 1
            IN_APP_SUBSCRIPTION -> 2
        }
    }

}
