/*
 * Keeps a suspended ProjectDao routine's state across resumes: the resume value and label plus the
 * saved dao, a CompositionEntity and a timestamp. The file-level suppression lets invokeSuspend
 * read Result's internal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database.adapter

import app.data.entity.CompositionEntity
import kotlin.collections.L
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import us.renbenix.cyvevia.database.dao.ProjectDao

class ProjectSummaryContinuation(
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var dao: ProjectDao? = null

    @JvmField
    var composition: CompositionEntity? = null

    @JvmField
    var timestamp: Long = 0

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`.value
        // The sign bit tells the suspending routine that it is being resumed
        this.label = this.label or Integer.MIN_VALUE
        // Passes three nulls and this continuation last.
        return L.o(null, null, null, this)
    }
}
