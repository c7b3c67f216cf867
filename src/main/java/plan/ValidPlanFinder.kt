/*
 * Fetches products from the order API and returns the items of the first plan whose display period
 * covers now and that has at least one currently valid item, or an empty list.
 */
package plan

import api.ApiHolder
import ai.video.cyvevia.api.order.data.ProductsData

/**
 * 从 API 获取当前可用的有效套餐项列表
 */
class ValidPlanFinder {
    
    /**
     * 查找当前有效的 Plan 并返回其下的所有 ProductItem
     */
    suspend fun findPlanItems(): List<ProductsData.Plan.ProductItem> {
        val products = ApiHolder.orderApi.getProducts(null, null) ?: return emptyList()
        val validPlan = products.plans.firstOrNull { plan ->
            val planPeriod = plan.period
            // Both windows are in epoch seconds and inclusive, and an end of 0 means open-ended,
            // so begin 100 with end 0 passes for any now of 100 or more.
            val now = System.currentTimeMillis() / 1000L
            
            // 每个 Plan 的时间范围： 当前时间在以下范围内
            val timeToDisplay = !(now < planPeriod.begin || (planPeriod.end != 0L && now > planPeriod.end))
            
            // Plan 下的 ProductItem 列表
            val productItems = plan.products
            if(productItems.isEmpty()) return@firstOrNull false
            
            val hasValidDuration = productItems.any { productItem ->
                val planDuration = productItem.validDuration
                val now = System.currentTimeMillis() / 1000L
                !(now < planDuration.begin || (planDuration.end != 0L && now > planDuration.end))
            }
            
            timeToDisplay && hasValidDuration
        }
        
        return validPlan?.products ?: emptyList()
    }
}
