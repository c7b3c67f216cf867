package vip.purchase2

import ai.cyvevia.video.payapi.model.ProductType

class ChannelPurchase(
    productId: String?,
    orderId: String?,
    val channelProductId: String,
    val productType: ProductType
) : ImportLoading(productId, orderId)
