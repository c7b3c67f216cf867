/*
 * Coroutine context key wrapping a ThreadLocal; keys with equal ThreadLocals are equal.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext

data class ThreadLocalKey(@JvmField val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<CoroutineContext.Element>
