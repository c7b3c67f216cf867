/*
 * Combines coroutine contexts for a new scope and finds the caller frame that records thread
 * context. mergeContexts folds the first context through ContextMerger while a shared reference
 * holds the second, then appends whatever of the second is left. newScopeContext builds on it.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import app.coroutine.context.ThreadStateFold

fun mergeContexts(
    context1: CoroutineContext,
    context2: CoroutineContext,
    copyContext: Boolean
): CoroutineContext {
    val b1 = context1.fold(false, ThreadStateFold(6)) as Boolean
    val b2 = context2.fold(false, ThreadStateFold(6)) as Boolean
    // When neither fold returns true, the contexts are simply added and nothing is copied or
    // merged.
    if (!b1 && !b2) {
        return context1 + context2
    }
    val ref = Ref.ObjectRef<CoroutineContext>()
    ref.element = context2
    var combined = context1.fold(EmptyCoroutineContext, ContextMerger(ref, copyContext))
    // The remainder of the second context is folded again only when its own fold returned true.
    if (b2) {
        ref.element = ref.element.fold(EmptyCoroutineContext, ThreadStateFold(7)) as CoroutineContext
    }
    return combined + ref.element
}

fun newScopeContext(
    scope: CoroutineScope,
    context: CoroutineContext
): CoroutineContext {
    val newContext = mergeContexts(scope.coroutineContext, context, true)
    // A default dispatcher is added only when the merged context has no interceptor and is not
    // that default itself.
    return if (newContext === DispatcherHolder.default || newContext[ContinuationInterceptor] != null) newContext else newContext + DispatcherHolder.default
}

internal fun Continuation<*>.updateThreadContext(
    context: CoroutineContext,
    oldState: Any?
): ExportCompleteCollector? {
    if (this !is CoroutineStackFrame) return null
    if (context[ThreadContextMarker] == null) return null
    var caller: CoroutineStackFrame = this
    var completeCollector: ExportCompleteCollector? = null
    // Walks up the caller chain until it finds an ExportCompleteCollector. It stops without one at
    // a ResourceResult frame or at the top of the chain.
    while (!(caller is ResourceResult)) {
        val stackFrame = caller.callerFrame ?: break
        if (stackFrame is ExportCompleteCollector) {
            completeCollector = stackFrame
            break
        }
        caller = stackFrame
    }
    completeCollector?.saveThreadContext(context, oldState)
    return completeCollector
}
