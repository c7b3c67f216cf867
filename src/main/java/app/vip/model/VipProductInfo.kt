/*
 * Holds one purchasable VIP plan with its store channel ids, grade, period, price and tracking id;
 * the helper checks classify the plan by grade and by period.
 */
package app.vip.model

import ai.cyvevia.video.vip.model.ProductInfo

data class VipProductInfo(
    val productId: String,
    val purchasePlan: String,
    val channel: String,
    val channelProductId: String,
    val channelPlanId: String? = null,
    val channelOfferId: String? = null,
    val grade: ProductInfo.Grade,
    @JvmField val subscribePeriod: ProductInfo.SubscribePeriod,
    @JvmField val currency: String,
    @JvmField val price: Float,
    val freeDay: Int = 0,
    val giftSpace: Int,
    val trackId: String
) {
    /**
     * True only when the grade is SVIP and the period is PERMANENT, both compared by reference.
     */
    fun isSvipPermanent(): Boolean {
        return grade === ProductInfo.Grade.SVIP && subscribePeriod === ProductInfo.SubscribePeriod.PERMANENT
    }

    /** A product bought once that never expires. */
    fun isForever(): Boolean {
        return subscribePeriod === ProductInfo.SubscribePeriod.PERMANENT
    }

    fun isYearPeriod(): Boolean {
        return subscribePeriod === ProductInfo.SubscribePeriod.YEAR
    }

    /**
     * Same test as isSvipPermanent but with YEAR, so an SVIP plan with PERMANENT period gives
     * false here.
     */
    fun isSvipYear(): Boolean {
        return grade === ProductInfo.Grade.SVIP && subscribePeriod === ProductInfo.SubscribePeriod.YEAR
    }

    // Printed under the name ProductInfo
    override fun toString(): String {
        // Replaces the data-class toString but still lists all thirteen fields in declaration
        // order.
        return "ProductInfo(productId=$productId, purchasePlan=$purchasePlan, channel=$channel, " +
            "channelProductId=$channelProductId, channelPlanId=$channelPlanId, channelOfferId=$channelOfferId, " +
            "grade=$grade, subscribePeriod=$subscribePeriod, currency=$currency, price=$price, " +
            "freeDay=$freeDay, giftSpace=$giftSpace, trackId=$trackId)"
    }
}
