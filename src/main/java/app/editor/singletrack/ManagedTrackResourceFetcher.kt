/*
 * Supplies the track panel with resource lists, drawable bitmaps, video frames, media paths and
 * image thumbnails. Resource lists are loaded on the IO dispatcher and cached by query, and
 * drawable bitmaps are cached by resource id. Video frames come either synchronously or through a
 * callback. Each injected manager is resolved through its dagger Lazy only when a method first
 * needs it. loadResources checks getCachedList first; on a miss it hands this fetcher to
 * TrackDataLoader and waits for the list.
 */
package app.editor.singletrack

import ai.cyvevia.video.editor.trackpanel.panel.cache.ImageThumbnailManager
import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import app.editor.model.LayerUI
import app.timeline2.AudioContent
import app.timeline2.VideoContent
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import us.cyvevia.video.mediaexplorer.MediaExplorer
import java.util.concurrent.ConcurrentHashMap

class ManagedTrackResourceFetcher(
    private val imageThumbnailManager: Lazy<ImageThumbnailManager>,
    private val frameManger: Lazy<FrameRetrieverManager>,
    private val mediaExplorer: Lazy<MediaExplorer>
) : TrackResourceFetcher {

    /**
     * A 40dp square in pixels, passed only to the callback-based frame extraction; the synchronous
     * getFrame path does not use it.
     */
    private val thumbnailSize: Size = Size(
        ContextUtils.dpToPx(40),
        ContextUtils.dpToPx(40)
    )

    /**
     * Decoded drawable bitmaps keyed by resource id; nothing here removes entries, so each one
     * stays for the fetcher's lifetime.
     */
    private val listCache: MutableMap<Int, Bitmap> = LinkedHashMap()

    /**
     * Lists keyed by query string, read here only through getCachedList; internal, so other code
     * in the module can reach it.
     */
    internal val resourceCache: MutableMap<String, List<*>> = ConcurrentHashMap()

    override suspend fun loadResources(query: String): List<*> {
        getCachedList(query)?.let { return it }

        // Loads off the caller's thread and waits for the result
        return coroutineScope {
            // A null result from the loader becomes an empty list, and this method does not store
            // the result in resourceCache.
            async(
                Dispatchers.IO,
                block = { TrackDataLoader(query, this@ManagedTrackResourceFetcher).load() }
            ).await().orEmpty()
        }
    }

    override fun loadBitmap(resId: Int, context: Context): Bitmap? {
        // If the drawable is missing or cannot become a bitmap, nothing is cached, so every later
        // call for that id tries again and returns null.
        if (!listCache.containsKey(resId)) {

            val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
            if (drawable != null) {

                drawable.toBitmapOrNull()?.let {
                    listCache[resId] = it
                }
            }
        }

        return listCache[resId]
    }

    override fun getVideoFrame(
        videoUri: Uri,
        position: Long,
        useSync: Boolean,
        callback: (Bitmap?) -> Unit
    ): Bitmap? {
        // With useSync the frame is returned directly and callback is not used; otherwise the
        // frame goes to callback and null is returned at once.
        return if (useSync) {
            frameManger.get().getFrame(videoUri, position)
        } else {
            frameManger.get().extractFrameCallback(videoUri, position, thumbnailSize, callback)
            null
        }
    }

    override fun resolveLayerId(layer: LayerUI): Int {
        // The id is the content's frame count, so video or audio content with equal counts gets
        // the same id; any other content gives 0.
        return when (val content = layer.content) {
            is VideoContent -> content.frameCount
            is AudioContent -> content.frameCount
            else -> 0
        }
    }

    override fun resolveMediaPath(path: String): String? {
        return mediaExplorer.get().getResourcePath(path)
    }

    override fun loadImageThumbnail(context: Context, path: String): Bitmap? {
        return imageThumbnailManager.get().loadThumbnail(path)
    }

    override fun getCachedList(id: String): List<*>? {
        // When ActivityUtils.fileExists rejects the id, null is returned even if resourceCache
        // holds an entry under it.
        if (!ActivityUtils.fileExists(id)) return null
        return resourceCache[id]
    }
}
