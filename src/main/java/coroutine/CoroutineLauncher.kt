package coroutine

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine builders as the program's files call them: Kotlin callers with named or default
 * arguments, Java callers with all arguments and a mask whose bit 1 means "default context" and
 * bit 2 "default start" (the form the Kotlin compiler gives default arguments).
 */
object CoroutineLauncher {
    @JvmStatic
    @JvmOverloads
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = launch(
        scope,
        if (mask and 1 != 0) null else context,
        if (mask and 2 != 0) null else start,
        block,
    )

    @JvmStatic
    @JvmOverloads
    fun launchJob(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launch(scope, context, start, block)

    /** A new job; with [parent] it is cancelled together with the parent. */
    @JvmStatic
    @JvmOverloads
    fun newJob(parent: Job? = null): CompletableJob = Job(parent)

    /** Runs [block] in [context] and returns its result (withContext). */
    suspend fun <T> runInContext(block: suspend CoroutineScope.() -> T, context: CoroutineContext): T =
        withContext(context, block)

    suspend fun <T> withDispatcher(block: suspend CoroutineScope.() -> T, context: CoroutineContext): T =
        withContext(context, block)

    /** Runs [block] to its end on the calling thread (runBlocking). */
    @JvmStatic
    fun <T> execute(block: suspend CoroutineScope.() -> T): T = runBlocking(EmptyCoroutineContext, block)

    @JvmStatic
    fun <T> runTask(block: suspend CoroutineScope.() -> T): T = runBlocking(EmptyCoroutineContext, block)

    /** Starts [block] in [context] as a deferred value (async) of a scope of that context. */
    @JvmStatic
    fun <T> asyncOn(block: suspend CoroutineScope.() -> T, context: CoroutineContext): Deferred<T> =
        CoroutineScope(context).async(block = block)

    suspend fun <T> awaitResults(deferred: List<Deferred<T>>): List<T> = deferred.awaitAll()
}
