/*
 * Hands one frame to an optional callback: a non-null bitmap is cached first and passed on,
 * otherwise whatever the retriever's getFrame returns for that uri and time is passed.
 */
package app.videoframe

import android.graphics.Bitmap
import android.net.Uri

class DeliverFrameLambda(
    private val bitmap: Bitmap?,
    private val extractor: VideoFrameRetriever,
    private val uri: Uri,
    private val timeUs: Long,
    private val callback: ((Bitmap?) -> Unit)?,
) {
    fun run() {
        if (bitmap != null) {
            extractor.cacheFrame(uri, timeUs, bitmap)
            callback?.invoke(bitmap)
        } else {
            callback?.invoke(extractor.getFrame(uri, timeUs))
        }
    }
}
