/*
 * Holds the suspended state of EventReporter.upload, namely its reporter, strategy, label and last
 * result, and re-enters that upload when the awaited work completes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collect

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import us.renbenix.pgcollect.config.UploadStrategy

internal class UploadContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    public var reporter: EventReporter? = null

    public var strategy: UploadStrategy? = null

    public var label: Int = 0

    public var result: Any? = null

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        // Setting the sign bit marks this as a resumption, so upload continues from its saved
        // label instead of starting over.
        label = label or Integer.MIN_VALUE
        result = `$result`
        // Re-enters the suspending upload, handing it this continuation so it resumes from its saved state
        @Suppress("UNCHECKED_CAST")
        return (EventReporter::upload as (String?, UploadStrategy?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
