/*
 * Decodes frames for a list of times concurrently on the IO dispatcher, one async child per time
 * running ExtractFrameLambda. Each run call creates its own semaphore to bound decodes.
 */
package app.videoframe

import android.net.Uri
import android.util.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore

class ExtractFramesAsyncLambda(
    private val times: List<Long>,
    private val extractor: VideoFrameRetriever,
    private val uri: Uri,
    private val size: Size
) {
    suspend fun run(scope: CoroutineScope): List<Any> {
        scope.ensureActive()
        // At most two frames are decoded at the same time
        val limiter = Semaphore(2)
        // awaitAll keeps the order of times, and null frames are dropped, so three times with one
        // failed decode give two bitmaps.
        return times
            .map { time ->
                scope.async(Dispatchers.IO) {
                    ExtractFrameLambda(limiter, extractor, uri, time, size).run(this)
                }
            }
            .awaitAll()
            .filterNotNull()
    }
}
