package ai.cyvevia.video.editor.utils

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.yield

/**
 * Coalesces concurrent requests
 * Maintains cache of in-flight requests
 */
class SingleFlightLoader<T>(
    private val usecase: ComponentDelegate,
    private val block: suspend () -> T
) {

    /**
     * Returns the result. If another request is in-flight, that result is awaited
     * Otherwise, a separate request is made
     */
    suspend fun CoroutineScope.load(): T {
        // Holds at most one in-flight Deferred; null means no request is running.
        val ref = usecase.target

        // LAZY start means block never runs for a caller that loses the race.
        val b = async(start = CoroutineStart.LAZY) { block.invoke() }.also { deferred ->
            deferred.invokeOnCompletion {
                // Frees the in-flight slot once this request is done
                usecase.target.compareAndSet(deferred, null)
            }
        }

        // On losing, await the winner's result, including its failure; if the slot emptied
        // meanwhile, retry.
        while (!ref.compareAndSet(null, b)) {
            if (ref.get() != null) {
                ref.get()?.also {
                    b.cancel()
                    return it.await()
                }
                yield()
            }
        }
        // Starts the lazy block only once this deferred owns the slot.
        return b.await()
    }
}
