/*
 * Folds a coroutine context element by element, passing ordinary elements through and copying or
 * merging copyable thread-context elements against a second context held in a shared reference.
 */
package coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CopyableThreadContextElement

internal class ContextMerger(
    private val contextRef: Ref.ObjectRef<CoroutineContext>,
    private val copyContext: Boolean
) : Function2<CoroutineContext, Element, CoroutineContext> {

    override fun invoke(
        context: CoroutineContext,
        element: Element
    ): CoroutineContext {
        if (element !is CopyableThreadContextElement<*>) {
            return context + element
        }
        val ref = contextRef
        val minusKey = ref.element[element.key]
        if (minusKey == null) {
            return context + if (copyContext) element.copyForChild() else element
        }
        // Removing the key keeps this element from being added a second time when the caller
        // appends what is left in the reference.
        ref.element = ref.element.minusKey(element.key)
        return context + element.mergeForChild(minusKey)
    }
}
