/*
 * Holds the resume state for repository.uploadCover. invokeSuspend stores the incoming Result,
 * updates stateLabel and calls uploadCover(null, null, this) again. It passes COROUTINE_SUSPENDED
 * straight back and otherwise wraps the returned value in Result.success.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package us.renbenix.cyvevia.repository

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ProjectRepositoryContinuationA(
    private val repository: CloudProjectRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var stateLabel: Int = 0
    var resultValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultValue = result
        // 置最高位, 表示从挂起点恢复
        stateLabel = stateLabel or Integer.MIN_VALUE
        val ret = repository.uploadCover(null, null, this)
        if (ret === COROUTINE_SUSPENDED) {
            return ret
        }
        return Result.success(ret)
    }
}
