/*
 * Function-reference object whose invoke creates a SemaphoreSegment from an id and its
 * predecessor, with 0 as the third argument. INSTANCE holds the reference metadata naming
 * SemaphoreSegments.createSegment, which invoke does not call.
 */
package app.editor

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to `createSegment`: builds the semaphore segment following [SemaphoreSegment] `prev`.
 */
class SemaphoreSegmentFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any Number id is widened to Long; a null prev is accepted.
        val id = (p1 as Number).toLong()
        val prev = p2 as SemaphoreSegment?
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SemaphoreSegmentFactory(
            2,
            SemaphoreSegments::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1,
        )
    }
}
