/*
 * Holds the resume state for repository.applyShapeResource. invokeSuspend stores the incoming
 * Result, updates stateLabel and re-enters applyShapeResource(null, this), returning whatever it
 * returns. This class never reads or writes projectKey, requestParams or requestState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package us.renbenix.cyvevia.repository

import app.timeline2.VectorContent
import app.timeline2.Layer2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ProjectRepositoryContinuationR(
    private val repository: CloudProjectRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var projectKey: String? = null
    var requestParams: VectorContent? = null
    var requestState: Layer2? = null
    var stateLabel: Int = 0
    var resultValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultValue = result
        // 置最高位, 表示从挂起点恢复
        stateLabel = stateLabel or Integer.MIN_VALUE
        return repository.applyShapeResource(null, this)
    }
}
