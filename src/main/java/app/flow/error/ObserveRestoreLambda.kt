package app.flow.error

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends on owner.bridge.results and returns the value that read yields, whether it completes at
 * once or after a resume.
 */
class ObserveRestoreLambda(
    val owner: HuaweiPayClient,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(o: Any?, continuation: Continuation<*>?): Continuation<*> {
        return ObserveRestoreLambda(owner, continuation as Continuation<Any?>?)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as CoroutineScope, o1 as Continuation<*>) as ObserveRestoreLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                kotlin.a_2.b(result)
                val flow = owner.bridge.results
                // Set before the call, so a resumption enters branch 1 and returns the value it
                // resumed with.
                label = 1
                val first = kotlinx.coroutines.flow.i_2.n(flow, this)
                if (first === suspended) return suspended
                return first
            }
            1 -> {
                kotlin.a_2.b(result)
                return result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
