/*
 * Produces one frame while holding a permit from a shared semaphore. It looks the key up in the
 * retriever's frame cache, decodes on a miss, and stores a non-null bitmap through cacheFrame.
 */
package app.videoframe

import android.net.Uri
import android.util.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class ExtractFrameLambda(
    private val semaphore: Semaphore,
    private val loader: VideoFrameRetriever,
    private val uri: Uri,
    private val timeUs: Long,
    private val size: Size
) {
    suspend fun run(scope: CoroutineScope) = semaphore.withPermit {
        scope.ensureActive()
        val key = loader.cacheKey(uri, timeUs)
        val cached = loader.frameCache.get(key)
        if (cached != null) {
            cached
        } else {
            val bitmap = loader.frameDecoder.decodeFrame(loader.context, uri, timeUs, size)
            if (bitmap != null) {
                loader.cacheFrame(uri, timeUs, bitmap)
            }
            // The result is whatever frameCache holds for the key after caching, so a failed
            // decode gives null.
            loader.frameCache.get(key)
        }
    }
}
