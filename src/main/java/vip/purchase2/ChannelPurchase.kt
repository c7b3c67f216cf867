package vip.purchase2

import ai.cyvevia.video.payapi.model.ProductType

/**
 * An in-app store purchase: the app's product id and plan (which the receipt report names) and the
 * store's own product id and type.
 */
class ChannelPurchase(
    val productId: String,
    val purchasePlan: String,
    val channelProductId: String,
    val productType: ProductType
) {
    override fun toString() = "ChannelPurchase(productId=$productId, purchasePlan=$purchasePlan, channelProductId=$channelProductId, productType=$productType)"
}
