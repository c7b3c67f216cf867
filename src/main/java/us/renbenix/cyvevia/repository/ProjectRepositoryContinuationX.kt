/*
 * Holds the resume state for owner.applyPlaceholderVideo. invokeSuspend stores the incoming
 * Result, updates stateLabel and re-enters applyPlaceholderVideo(null, null, this), returning its
 * value as is. This class never reads or writes repository, requestState or size.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package us.renbenix.cyvevia.repository

import android.util.Size
import app.timeline2.Layer2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ProjectRepositoryContinuationX(
    private val owner: CloudProjectRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var repository: CloudProjectRepositoryImpl? = null
    var requestState: Layer2? = null
    var size: Size? = null
    var stateLabel: Int = 0
    var resultValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultValue = result
        // 置最高位, 表示从挂起点恢复
        stateLabel = stateLabel or Integer.MIN_VALUE
        return owner.applyPlaceholderVideo(null, null, this)
    }
}
