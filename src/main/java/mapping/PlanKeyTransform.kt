package mapping

import us.renbenix.pgops.delegate.DetailKeyMapper
import us.renbenix.pgops.model.OpsCategoryPlanDetail
import us.renbenix.pgops.model.OpsPlanModel

/**
 * The key text of a published category plan (CategoryDetailCollector, kind 27): the key
 * ("id-version") of every category the plan lists, comma-joined, for the category detail request.
 * [owner] is the ops client that asked.
 */
class PlanKeyTransform(private val owner: Any?, private val kind: Int) :
    (OpsPlanModel<OpsCategoryPlanDetail>) -> CharSequence {

    override fun invoke(plan: OpsPlanModel<OpsCategoryPlanDetail>): CharSequence =
        plan.items.joinToString(",", transform = DetailKeyMapper.CATEGORY_KEY)
}
