/*
 * Supplies small thumbnails for content ids, as the ImageThumbnailManager implementation.
 * loadThumbnail first checks an in-memory map. On a miss it resolves the id to a file path through
 * the media explorer. The file is then decoded with a bounds-only pass followed by a subsampled
 * pass. Only successful decodes are stored, so a failed id is tried again on the next call.
 */
package app.audio.points

import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.editor.trackpanel.panel.cache.ImageThumbnailManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.renbenix.cyvevia.util.extensions.ContextUtils
import math.MathUtils
import us.cyvevia.video.mediaexplorer.MediaExplorer

internal class ThumbnailCache(
    val mediaExplorer: MediaExplorer
): ImageThumbnailManager {
    /**
     * Entries are never removed here, so every thumbnail loaded stays referenced for the life of
     * this cache.
     */
    private val bitmapMap: MutableMap<String, Bitmap> = mutableMapOf()
    val helper = PresetHelper2(11)

    override fun loadThumbnail(contentId: String): Bitmap? {
        return bitmapMap[contentId] ?: run {
            // The 40 by 40 size is in dp and is converted to pixels in decodeBitmapFromFile.
            val bitmap = helper.loadBitmap(contentId, 40, 40) ?: return null
            bitmapMap[contentId] = bitmap
            bitmap
        }
    }

    private fun PresetHelper2.loadBitmap(contentId: String, width: Int, height: Int): Bitmap? {
        // The value from getResourcePath is used as the file path; null gives no bitmap.
        val path = mediaExplorer.getResourcePath(contentId)
        return path?.let { decodeBitmapFromFile(path, width, height) }
    }

    private fun decodeBitmapFromFile(path: String, width: Int, height: Int): Bitmap? {
        val widthCompat = ContextUtils.dpToPx(width)
        val heightCompat = ContextUtils.dpToPx(height)
        var bitmapOptions: BitmapFactory.Options = BitmapFactory.Options()
        // The first decode only fills outWidth and outHeight, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bitmapOptions)
        var scale = 1
        // Subsampling is only applied when both targets are non-zero and the image exceeds the
        // target in at least one dimension; otherwise scale stays 1.
        if (widthCompat != 0 && heightCompat != 0 && (bitmapOptions.outHeight > heightCompat || bitmapOptions.outWidth > widthCompat)) {
            var heightRatio = MathUtils.toSampleSize(bitmapOptions.outHeight / heightCompat.toFloat())
            val widthRatio = MathUtils.toSampleSize(bitmapOptions.outWidth / widthCompat.toFloat())
            // Use the smaller of the two ratios
            scale = if (heightRatio >= widthRatio) {
                widthRatio
            } else {
                heightRatio
            }
        }
        // BitmapFactory uses inSampleSize as a divisor for both dimensions, rounding it down to a
        // power of two, and treats values below 1 as 1.
        bitmapOptions.inSampleSize = scale
        bitmapOptions.inJustDecodeBounds = false
        // Bounds mode must be switched off first, or this second decode would again return no
        // bitmap.
        val bitmap = BitmapFactory.decodeFile(path, bitmapOptions)
            ?: return null
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        return bitmap
    }
}
