/*
 * Keeps only the digest's plans whose period is current. It joins their keys into one
 * comma-separated string and forwards the category-detail response for those keys to the wrapped
 * collector.
 */
package us.renbenix.pgops.delegate

import kotlinx.coroutines.flow.FlowCollector
import mapping.PlanKeyTransform
import opsapi.OpsApiHolder
import retrofit2.CallbackAdapter
import us.renbenix.pgops.error.DataAlreadyExistException
import us.renbenix.pgops.model.OpsCategoryPlanDetail
import us.renbenix.pgops.model.OpsPlanModel
import us.renbenix.pgops.model.OpsResultModel

class CategoryDetailCollector(
    private val collector: FlowCollector<Any?>,
    private val owner: CallbackAdapter
) :
    FlowCollector<OpsResultModel<OpsPlanModel<OpsCategoryPlanDetail>>> {

    override suspend fun emit(value: OpsResultModel<OpsPlanModel<OpsCategoryPlanDetail>>) {

        val planDetails = value.items
            .filter { it.period.isWithinPeriod() }
            .joinToString(separator = ",", transform = PlanKeyTransform(owner, 27))

        // When no plan is in period, the string is empty and emit throws before any request, so
        // the collector receives nothing.
        if (planDetails.isEmpty()) {
            throw DataAlreadyExistException("data already exist")
        }
        val result = OpsApiHolder.api.getCategoryDetail(planDetails)
        collector.emit(result)
    }
}
