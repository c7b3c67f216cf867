/*
 * Holds suspended state for importProjectFile. On resume it stores the incoming result and sets
 * the sign bit of stateFlags. It then calls importProjectFile again with null arguments, passing
 * itself so the call can continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package us.renbenix.cyvevia.repository.project

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProjectSuspendContinuation(
    private val target: LocalProjectRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var owner: LocalProjectRepository? = null
    var flag: Boolean = false
    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        // Int.MIN_VALUE sets only the top bit, leaving the lower bits of stateFlags as they were.
        stateFlags = stateFlags or Int.MIN_VALUE
        return target.importProjectFile(null as java.io.File?, null as String?, this)
    }
}
