/*
 * Keeps a suspended ProjectDao routine's state across resumes: the resume value and label plus the
 * dao, id and item lists, tags, extras, collected results and an index saved between suspension
 * points. The suppression lets invokeSuspend read Result's internal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database.adapter

import kotlin.collections.L
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import us.renbenix.cyvevia.database.dao.ProjectDao

class ProjectIdsContinuation(
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var dao: ProjectDao? = null

    @JvmField
    var ids: List<*>? = null

    @JvmField
    var items: List<*>? = null

    @JvmField
    var tags: List<*>? = null

    @JvmField
    var extras: List<*>? = null

    @JvmField
    var collected: ArrayList<*>? = null

    @JvmField
    var index: Int = 0

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`.value
        // The sign bit tells the suspending routine that it is being resumed
        this.label = this.label or Integer.MIN_VALUE
        // Passes null for the seven leading parameters and this continuation last.
        return L.q(null, null, null, null, null, null, null, this)
    }
}
