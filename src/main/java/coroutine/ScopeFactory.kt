package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/** Coroutine scopes as the program's files make, check and end them. */
object ScopeFactory {
    /** A scope of [context]; it gets a Job of its own when the context has none. */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** Cancels [scope] and every coroutine in it; a scope without a Job throws. */
    @JvmStatic
    fun cancel(scope: CoroutineScope) = scope.cancel()

    /** Throws CancellationException when [scope] is no longer active. */
    @JvmStatic
    fun ensureActive(scope: CoroutineScope) = scope.ensureActive()

    @JvmStatic
    fun register(scope: CoroutineScope) = scope.ensureActive()

    /** Runs [block] in a child scope and returns when it and all its children are done. */
    suspend fun <T> runScoped(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)
}
