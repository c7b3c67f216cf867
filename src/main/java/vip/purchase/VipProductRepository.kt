package vip.purchase

import ai.cyvevia.video.vip.model.ProductInfo
import app.vip.model.VipProductInfo
import plan.ValidPlanFinder
import vipusecase.FetchVipProducts

/**
 * The products of the plan that runs now (ValidPlanFinder), in server order. A product whose grade
 * is neither vip nor svip, or whose plan is none of month, year and permanent, is left out.
 */
class VipProductRepository(private val validPlanFinder: ValidPlanFinder) : FetchVipProducts {

    override suspend fun invoke(): List<VipProductInfo> =
        validPlanFinder.findPlanItems().mapNotNull { item ->
            val grade = ProductInfo.Grade.values().firstOrNull { it.code == item.grade.lowercase() }
                ?: return@mapNotNull null
            val period = ProductInfo.SubscribePeriod.values().firstOrNull { it.code == item.purchasePlan }
                ?: return@mapNotNull null
            VipProductInfo(
                productId = item.id,
                purchasePlan = item.purchasePlan,
                channel = item.price.channel,
                channelProductId = item.price.productID,
                channelPlanId = item.price.productPlan,
                channelOfferId = item.price.discountId,
                grade = grade,
                subscribePeriod = period,
                currency = item.price.currency,
                price = item.price.price.toFloat(),
                giftSpace = item.giftSpace,
                trackId = item.trackId,
            )
        }
}
