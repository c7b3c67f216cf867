package vipproduct

import ai.cyvevia.video.vip.model.ProductInfo

/**
 * A product of the running plan as the VIP purchase page offers it. channel and channelProductId
 * come from the product's price entry; purchasePlan is the plan code the orders carry ("month",
 * "year", ...).
 */
data class VipProduct(
    val productId: String,
    val name: String,
    val purchasePlan: String,
    val continuousSub: Boolean,
    val channel: String,
    val channelProductId: String,
    val grade: ProductInfo.Grade,
) {
    /** A product that is not a continuous subscription is bought once, as a one-time item. */
    fun isConsumable(): Boolean = !continuousSub

    fun isYearCycle(): Boolean = purchasePlan == ProductInfo.SubscribePeriod.YEAR.code
}
