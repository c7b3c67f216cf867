/*
 * Holds the resume state for repository.applyCoverFrame. invokeSuspend stores the incoming Result,
 * updates stateLabel and re-enters applyCoverFrame(null, this), returning its value as is. This
 * class never reads or writes requestInfo or requestState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package us.renbenix.cyvevia.repository

import app.timeline2.Layer2
import app.timeline2.PhotoContent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ProjectRepositoryContinuationW(
    private val repository: CloudProjectRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var requestInfo: PhotoContent? = null
    var requestState: Layer2? = null
    var stateLabel: Int = 0
    var resultValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultValue = result
        // 置最高位, 表示从挂起点恢复
        stateLabel = stateLabel or Integer.MIN_VALUE
        return repository.applyCoverFrame(null, this)
    }
}
