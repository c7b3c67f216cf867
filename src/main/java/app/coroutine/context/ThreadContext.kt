/*
 * Saves and restores per-thread state for the thread context elements of a coroutine context.
 * updateThreadContext returns a token that must later go, with the same context, to
 * restoreThreadContext. The token is NO_THREAD_ELEMENTS when the count is zero, a
 * ThreadContextState when the count is an Int, and otherwise the single element's own result.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS = ContextSymbol("NO_THREAD_ELEMENTS", 0)

@JvmField
val countAll = ThreadStateFold(0)

@JvmField
val updateState = ThreadStateFold(1)

@JvmField
val setState = ThreadStateFold(2)

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Nothing was updated, so there is nothing to restore.
    if (oldState === NO_THREAD_ELEMENTS) return
    // The token came from the single-element branch; that element is found again by folding the
    // context with updateState.
    if (oldState !is ThreadContextState) { // slow-path
        (context.fold(null, updateState) as ThreadContextElement<Any?>).u(oldState)
        return
    }
    // Restore in reverse order of update
    val elements = oldState.elements
    // With elements A then B updated, B is restored first.
    for (i in elements.lastIndex downTo 0) {
        elements[i]!!.u(oldState.values[i])
    }
}

fun CoroutineContext.countThreadElements(): Any =
    fold(0, countAll)!!

fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A non-null oldState is reused as the count or element, so the context is not folded a second
    // time.
    val countOrElement = oldState ?: countThreadElements() // element count, or the single element
    return when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS // shortcut when no elements to update
        // A count such as 2 gives a ThreadContextState sized for 2, filled by folding with
        // setState.
        countOrElement is Int -> fold(ThreadContextState(countOrElement, this), setState)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}
