package Y0

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The playground page's feedback request ([type] and [contact], sent from the web cache's
 * handler on its IO dispatcher). None of the program's server APIs takes feedback, so the request
 * answers a failure that names it, which the page's bridge hands back to the page.
 */
class ResourceResult(
    private val handler: MultiTypeHandler,
    private val type: String,
    private val contact: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        Result.failure(UnsupportedOperationException("no feedback service for $type"))
}
