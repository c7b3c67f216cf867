/*
 * Builds a frame list for the given times, one after another. Each time is served from the
 * retriever's getFrame when present; otherwise it is extracted through frameExtraction, cached and
 * appended. The callback runs on the main dispatcher and receives the list in the order of times,
 * or null as soon as any extraction returns null.
 */
package app.videoframe

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExtractFramesLambda(
    private val times: ArrayList<Long>,
    private val loader: VideoFrameRetriever,
    private val uri: Uri,
    private val size: Size,
    private val callback: (ArrayList<Bitmap?>?) -> Unit
) {
    suspend fun run() {
        val bitmaps = ArrayList<Bitmap?>()

        for (time in times) {
            val cached = loader.getFrame(uri, time)
            if (cached != null) {
                bitmaps.add(cached)
                continue
            }

            val frame = loader.frameExtraction.extractFrame(loader.context, uri, time, size)
            if (frame == null) {
                // One missing frame fails the whole batch
                withContext(Dispatchers.Main) { CallbackInvokeLambda(callback).invoke() }
                return
            }
            loader.cacheFrame(uri, time, frame)
            bitmaps.add(frame)
        }

        withContext(Dispatchers.Main) { FramesCallbackLambda(callback, bitmaps).invoke() }
    }
}
