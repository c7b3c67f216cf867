/*
 * Holds the resume state for owner.convertEmojis. invokeSuspend stores the incoming Result,
 * updates stateLabel and re-enters convertEmojis(null, this), returning its value as is. This
 * class never reads or writes key, iterator, repository or items.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package us.renbenix.cyvevia.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ProjectRepositoryContinuationS(
    private val owner: CloudProjectRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var key: String? = null
    var iterator: Iterator<*>? = null
    var repository: CloudProjectRepositoryImpl? = null
    var items: List<*>? = null
    var stateLabel: Int = 0
    var resultValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultValue = result
        // 置最高位, 表示从挂起点恢复
        stateLabel = stateLabel or Integer.MIN_VALUE
        return owner.convertEmojis(null, this)
    }
}
