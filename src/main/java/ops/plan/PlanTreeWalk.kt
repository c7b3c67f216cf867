/*
 * Yields plan details breadth-first from root, adding each plan's relevancy children lazily as the
 * sequence is consumed.
 */
package ops.plan

import java.util.LinkedList
import us.renbenix.pgops.model.OpsMaterialPlanDetail

/**
 * 按广度优先顺序遍历计划树，依次交给收集器。
 */
class PlanTreeWalk(
    private val root: OpsMaterialPlanDetail,
) {
    /**
     * 执行遍历。
     */
    fun walk(): Sequence<OpsMaterialPlanDetail> = sequence {
        val queue = LinkedList<OpsMaterialPlanDetail>()
        queue.add(root)
        while (queue.isNotEmpty()) {
            val plan = queue.remove()
            yield(plan)
            // No visited set is kept, so a plan reached through two parents is yielded once for
            // each.
            queue.addAll(plan.relevancy)
        }
    }
}
