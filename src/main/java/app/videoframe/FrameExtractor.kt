/*
 * Extracts scaled frames and keeps one MediaMetadataRetriever open for the last video path, so
 * repeated requests on the same file skip setDataSource. A mutex serialises every extractFrame
 * call, which guards the retriever, lastPath and cacheKeys. A key whose decode returned null stays
 * in cacheKeys, so later requests for it return null at once.
 */
package app.videoframe

import ai.cyvevia.video.editor.trackpanel.videoframe.IFrameExtraction
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.ArrayList

class FrameExtractor : IFrameExtraction {
    private val mutex = Mutex()
    @Volatile
    internal var cacheKeys = ArrayList<FrameCacheKey>()
    private var retriever: MediaMetadataRetriever? = null
    private var lastPath: String? = null

    suspend fun extractFrame(
        context: Context,
        videoUri: Uri,
        timeUs: Long,
        frameSize: Size
    ): Bitmap? = mutex.withLock {
        // A uri without a path yields null and records no key.
        val path = videoUri.path ?: return@withLock null
        val key = FrameCacheKey(path, timeUs)
        // Only a frame whose decode failed is skipped; a decoded frame drops its key again
        if (cacheKeys.contains(key)) return@withLock null
        cacheKeys.add(key)

        // With no open retriever, decodeFrame opens one, and on success that retriever becomes the
        // shared one.
        if (retriever == null) return@withLock decodeFrame(context, videoUri, timeUs, frameSize).also { if (it != null) cacheKeys.remove(key) }
        (if (lastPath == path) {
            retriever?.getScaledFrameAtTime(
                timeUs,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                frameSize.width,
                frameSize.height
            )
        } else {
            retriever?.release()
            retriever = null
            lastPath = null
            decodeFrame(context, videoUri, timeUs, frameSize)
        }).also { if (it != null) cacheKeys.remove(key) }
    }

    /**
     * Opens a new retriever. Unless an exception occurs, it keeps the retriever and its path as
     * shared state even when the frame itself is null.
     */
    private fun decodeFrame(
        context: Context,
        videoUri: Uri,
        timeUs: Long,
        frameSize: Size
    ): Bitmap? {
        val decoder = MediaMetadataRetriever()
        return try {
            decoder.setDataSource(context, videoUri)
            val bitmap = decoder.getScaledFrameAtTime(
                timeUs,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                frameSize.width,
                frameSize.height
            )
            retriever = decoder
            lastPath = videoUri.path
            bitmap
        } catch (exception: Exception) {
            decoder.release()
            exception.printStackTrace()
            null
        }
    }
}
