/*
 * Holds the resume state for PurchaseDetainmentCollector.emit. invokeSuspend stores the incoming
 * Result in result, updates label and re-enters emit(null, this), returning its value as is. This
 * class never touches collected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package us.renbenix.cyvevia.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class PurchaseDetainmentCollectorContinuation(
    private val ProjectRepository: PurchaseDetainmentCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var collected: Any? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // 置最高位, 表示从挂起点恢复
        label = label or Integer.MIN_VALUE
        return ProjectRepository.emit(null, this)
    }
}
