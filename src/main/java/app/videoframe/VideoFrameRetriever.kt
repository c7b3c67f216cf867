/*
 * Reads video metadata with MediaMetadataRetriever, loads a thumbnail at time 0 through Glide, and
 * extracts frames at given times through FrameExtractor on IO coroutines. Only the single-frame
 * callback path stores frames in an LRU cache keyed by URI and time, so a later getFrame or
 * extractFrameCallback for the same pair skips extraction. Background jobs share one
 * main-dispatcher scope, which release cancels. getScope recreates that scope once it is inactive,
 * so launches still work after release.
 */
package app.videoframe

import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import app.cache.BitmapLruCache
import video.frame.VideoFrame
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VideoFrameRetriever(private val context: Context) : FrameRetrieverManager {
    /**
     * Read it through getScope, which swaps in a new scope after cancellation.
     */
    private var scope = CoroutineScope(Dispatchers.Main)
    // The cache weighs frames by their bitmap bytes: 3 MiB.
    private val cache = BitmapLruCache(3 * 1024 * 1024)
    private val frameCache = FrameExtractor()

    /**
     * Joins the URI's string form and the time with a dash, so time 2000 on a URI u gives
     * "u-2000".
     */
    private fun cacheKey(videoUri: Uri, time: Long): String =
        "$videoUri-$time"

    internal fun cacheFrame(videoUri: Uri, time: Long, bitmap: Bitmap?) {
        // Nothing is stored for a URI without a path or for a null frame.
        if (videoUri.path.isNullOrEmpty() || bitmap == null) return
        val key = cacheKey(videoUri, time)
        cache.put(
            key,
            VideoFrame(
                timeUs = time,
                bitmap = bitmap,
            ),
        )
    }

    override fun getRetriever(videoUri: Uri): VideoInfo {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(context, videoUri)

            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            val frameCount = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toInt() ?: 0
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0

            // Calculate FPS if frame count is available
            val fps = if (duration != 0L && frameCount != 0) {
                // Duration is in milliseconds, so it is turned into seconds first: 300 frames over
                // 10000 ms gives 300 / 10.0 = 30 fps. The value -1 marks an unknown rate.
                frameCount / (duration / 1000f)
            } else {
                -1f
            }

            return VideoInfo(width, height, fps, duration)
        } finally {
            // Placed in finally so the retriever is freed even when setDataSource or parsing
            // throws.
            mmr.release()
        }
    }

    override fun getFrame(
        uri: Uri?,
        time: Long,
    ): Bitmap? {
        // A null uri gives a null path, so past this check uri is non-null. This method only reads
        // the cache and never extracts.
        if (uri?.path.isNullOrEmpty()) return null
        val key = cacheKey(uri, time)
        return cache[key]?.bitmap
    }

    override fun extractFrameCallback(
        videoUri: Uri,
        time: Long,
        size: Size,
        callback: ((frame: Bitmap?) -> Unit)?,
    ) {
        if (videoUri.path.isNullOrEmpty()) {
            callback?.invoke(null)
            return
        }
        // Check cache
        val cached = getFrame(videoUri, time)
        // On a cache hit the callback runs at once on the caller's thread. On a miss it runs later
        // on the main thread.
        if (cached != null) {
            callback?.invoke(cached)
            return
        }

        getScope().launch(Dispatchers.IO) {
            // Skips extraction if release cancelled the scope before this job started.
            ensureActive()
            // Extract frame using FrameExtractor
            val frame = frameCache.extractFrame(context, videoUri, time, size)
            // The cache write and the callback both run on the main dispatcher.
            withContext(Dispatchers.Main) {
                // Store into cache
                cacheFrame(videoUri, time, frame)
                callback?.invoke(frame)
            }
        }
    }

    override suspend fun extractThumbnail(
        videoUri: Uri,
        size: Size,
    ): Bitmap? {
        val bitmap =
            suspendCancellableCoroutine<Bitmap?> { cont ->
                Glide.with(context)
                    .asBitmap()
                    .load(videoUri)
                    .frame(0L)
                    .into(
                        object : CustomTarget<Bitmap>(size.width, size.height) {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?,
                            ) {
                                cont.resume(resource)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // A failed load yields null rather than an exception.
                                if (cont.isActive) cont.resume(null)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                // Cancelling the coroutine also clears the target; resuming an
                                // already completed or cancelled continuation is skipped here.
                                if (!cont.isActive) return
                                // If the target is cleared while the call still waits, the call
                                // fails with IllegalStateException.
                                cont.resumeWithException(IllegalStateException("Load cleared"))
                            }
                        },
                    )
            }
        return bitmap
    }

    override suspend fun extractFrameList(
        videoUri: Uri,
        timestamps: List<Long>,
        size: Size,
    ): List<Bitmap?> = coroutineScope {
        // Frames are extracted one after another and never touch the LRU cache. Each result keeps
        // the position of its timestamp.
        timestamps.map { time -> frameCache.extractFrame(context, videoUri, time, size) }
    }

    override fun release() {
        // Only FrameExtractor's keys are cleared, and the LRU cache keeps its frames.
        frameCache.cacheKeys.clear()
        getScope().cancel()
    }

    /**
     * Extract video frames at specific timestamps
     */
    override fun extractFramesCallback(
        videoUri: Uri,
        timestamps: ArrayList<Long>,
        size: Size,
        callback: ((Bitmap?) -> Unit),
    ) {
        // Unlike extractFrameCallback, this callback runs on an IO thread, once per timestamp in
        // order, and its results skip the cache.
        getScope().launch(Dispatchers.IO) {
            timestamps.forEachIndexed { _, time ->
                val bitmap = frameCache.extractFrame(context, videoUri, time, size)
                callback(bitmap)
            }
        }
    }

    private fun getScope(): CoroutineScope {
        if (!scope.isActive) {
            scope = CoroutineScope(Dispatchers.Main)
        }
        return scope
    }
}
