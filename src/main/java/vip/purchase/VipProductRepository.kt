package vip.purchase

import ai.cyvevia.video.vip.model.ProductInfo
import plan.ValidPlanFinder
import vipproduct.VipProduct
import vipusecase.FetchVipProducts

/**
 * The products of the plan that runs now (ValidPlanFinder), in server order. A product whose grade
 * is neither vip nor svip is left out.
 */
class VipProductRepository(private val validPlanFinder: ValidPlanFinder) : FetchVipProducts {

    override suspend fun invoke(): List<VipProduct> =
        validPlanFinder.findPlanItems().mapNotNull { item ->
            val grade = ProductInfo.Grade.values().firstOrNull { it.code == item.grade.lowercase() }
                ?: return@mapNotNull null
            VipProduct(
                productId = item.id,
                name = item.name,
                purchasePlan = item.purchasePlan,
                continuousSub = item.continuousSub,
                channel = item.price.channel,
                channelProductId = item.price.productID,
                grade = grade,
            )
        }
}
