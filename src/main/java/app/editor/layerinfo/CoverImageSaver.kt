/*
 * Picks one photo or video layer from the tracks, renders it as a thumbnail-sized bitmap, writes
 * it as a JPEG into the cover folder, and passes that path to the project repository. save drives
 * the flow. saveCover returns null at any missing step, and save then sends an empty string
 * instead of a path.
 */
package app.editor.layerinfo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.editor.model.TrackUI
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import util.MathUtils

class CoverImageSaver(
    private val layers: List<TrackUI>,
    private val context: CoverGenerationContext,
    private val projectId: String,
) {
    suspend fun save(): Any? {
        val coverImage = saveCover() ?: ""
        return context.projectManageRepository.renameProject(projectId, coverImage)
    }

    private suspend fun saveCover(): String? {
        // Tracks are walked in reverse, and disabled ones are dropped. The smallest startFrame
        // wins, and minByOrNull keeps the first of equal values, so a tie goes to the track that
        // comes later in the original list.
        val firstLayer = layers.asReversed().filter { it.enable }.flatMap { it.layerUIs }.filter { it.type == LayerType.PHOTO || it.type == LayerType.VIDEO }.minByOrNull { it.startFrame } ?: return null

        val resId = firstLayer.resourceId ?: return null
        val thumbnailSize = context.thumbnailSize

        // The layer is a PHOTO here, since the filter above admits only PHOTO and VIDEO. A photo
        // is decoded from its file, while a video frame comes from the frame retriever at
        // thumbnail size.
        val bitmap = if (firstLayer.type != LayerType.VIDEO) {
            val path = context.mediaExplorer.getResourcePath(resId) ?: return null
            val width = thumbnailSize.width
            val height = thumbnailSize.height
            val options = BitmapFactory.Options()
            // This first pass only fills outWidth and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            // Downsample by the smaller of the two size ratios when the image exceeds the thumbnail.
            val sampleSize: Int = if (width != 0 && height != 0) {
                val outHeight = options.outHeight
                val outWidth = options.outWidth
                // For a 4000x3000 image and a 240x240 thumbnail, the ratios are 12.5 for height
                // and about 16.7 for width. The height ratio, after MathUtils.floatToInt, becomes
                // inSampleSize.
                if (outHeight > height || outWidth > width) {
                    minOf(
                        MathUtils.floatToInt(outHeight.toFloat() / height),
                        MathUtils.floatToInt(outWidth.toFloat() / width),
                    )
                } else {
                    1
                }
            } else {
                // A zero thumbnail dimension would make the ratio infinite, so decoding falls back
                // to full size.
                1
            }
            options.inSampleSize = sampleSize
            options.inJustDecodeBounds = false

            // The second pass decodes pixels. A file the decoder cannot read gives null, and so no
            // cover.
            BitmapFactory.decodeFile(path, options) ?: return null
        } else {
            val path = context.mediaExplorer.getResourcePath(resId) ?: return null
            val file = Uri.fromFile(File(path)) ?: return null
            context.frameManger.extractThumbnail(file, thumbnailSize) ?: return null
        }

        // The name depends only on projectId, so each save for a project overwrites its earlier
        // cover.
        val save = File(
            context.resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Cover),
            String.format("%s_cover.jpg", projectId),
        ).absolutePath

        // use closes the stream, flushing the 8 KB buffer, even if compress throws.
        BufferedOutputStream(FileOutputStream(save), 8192).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return save
    }
}
