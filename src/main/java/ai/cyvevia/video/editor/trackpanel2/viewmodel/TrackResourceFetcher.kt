package ai.cyvevia.video.editor.trackpanel2.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.editor.model.LayerUI

/**
 * Loads what the track drawers show: waveform and thumbnail lists, drawable bitmaps, video frames
 * and image thumbnails.
 */
interface TrackResourceFetcher {
    suspend fun loadResources(query: String): List<*>

    fun loadBitmap(resId: Int, context: Context): Bitmap?

    fun getVideoFrame(videoUri: Uri, position: Long, useSync: Boolean, callback: (Bitmap?) -> Unit): Bitmap?

    /** Frame count of the layer's source media (0 for content without one). */
    fun resolveLayerId(layer: LayerUI): Int

    fun resolveMediaPath(path: String): String?

    fun loadImageThumbnail(context: Context, path: String): Bitmap?

    fun getCachedList(id: String): List<*>?
}
