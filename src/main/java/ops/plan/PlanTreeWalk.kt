package ops.plan

import app.sequence.CoroutineScope2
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
    suspend fun walk(collector: CoroutineScope2) {
        // Queue order makes this breadth-first, and with no visited set a plan listed under two
        // parents is emitted once per parent.
        val queue = LinkedList<OpsMaterialPlanDetail>()
        queue.add(root)
        while (queue.isNotEmpty()) {
            val plan = queue.remove()
            collector.emit(plan)
            queue.addAll(plan.relevancy)
        }
    }
}
