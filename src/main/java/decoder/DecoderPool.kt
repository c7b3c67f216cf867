package decoder

import android.content.Context
import app.decode.VideoFrameDecoder
import app.gl.GlThreadManager
import app.gl.SurfaceTextureHolder

/**
 * The video decoders that feed the Unity engine, one per resource and layer ([keyOf]), each made
 * on the shared GL thread with its own SurfaceTexture. Users lock the pool while they touch
 * [decoders]; [releaseListener] hears of each decoder released.
 */
class DecoderPool(internal val glManager: GlThreadManager, internal val context: Context) {

    /** A decoder and the content it was made for. */
    class Entry(val contentId: String, val decoder: VideoFrameDecoder)

    fun interface ReleaseListener {
        fun onReleased()
    }

    val decoders = HashMap<String, Entry>()

    var releaseListener: ReleaseListener = ReleaseListener { }

    fun keyOf(resourceId: String, layerId: String): String = "$resourceId:$layerId"

    /** The live decoder under [key] when it was made for [contentId]. */
    fun find(key: String, contentId: String): VideoFrameDecoder? = synchronized(this) {
        decoders[key]?.takeIf { it.contentId == contentId && !it.decoder.released }?.decoder
    }

    /**
     * A new decoder for [videoPath] under [key], replacing (and releasing) the one there; null when
     * the GL thread gives no surface or the video cannot be decoded. Its key-frame index is found
     * beside the video.
     */
    fun create(
        key: String,
        contentId: String,
        videoPath: String,
        indexPath: String?,
        isComposition: Boolean,
    ): VideoFrameDecoder? {
        val surface = glManager.callOnGlThread<SurfaceTextureHolder?>(null) { eglContext, eglDisplay ->
            SurfaceTextureHolder(eglContext, eglDisplay)
        } ?: return null
        val decoder = try {
            VideoFrameDecoder(videoPath, surface, glManager)
        } catch (e: IllegalStateException) {
            return null
        }
        synchronized(this) {
            decoders.put(key, Entry(contentId, decoder))?.let { old ->
                old.decoder.release()
                releaseListener.onReleased()
            }
        }
        return decoder
    }
}
