/*
 * Builds a centre-cropped PNG variant of the owner's placeholder image plus a copy of its JSON
 * file in a new temporary folder, and describes the result as a BuiltInMedia. The folder name
 * joins the placeholder name with multiplier times the ratio, truncated, so multiplier 100 and
 * ratio 0.5625 give name_56. A missing source folder or failing folder setup returns null, while
 * decoding or writing errors propagate to the caller.
 */
package builtin

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Size
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.File
import java.io.FileInputStream
import us.cyvevia.video.builtindatasource.BuildInMediaType

class ThumbnailCreator(
    private val owner: BuiltInMediaDatasourceImpl,
    private val heightToWidthAspectRatio: Float,
    private val multiplier: Int,
) {
    suspend fun create(): BuiltInMedia? = owner.placeholderImage
        .let { placeHolderImage ->
            val parentFolder = File(placeHolderImage.contentPath).parentFile ?: return null
            if (!parentFolder.exists()) return null

            val parentFolderName =
                "${placeHolderImage.name}_${(multiplier.toFloat() * heightToWidthAspectRatio).toInt()}"
            val newColorMapParentFolder =
                File(owner.resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Temporary), parentFolderName)
            // Any earlier folder of the same name is removed first, so the copyTo below does not
            // hit an existing JSON file.
            if (newColorMapParentFolder.exists() && !newColorMapParentFolder.deleteRecursively()) return null
            if (!newColorMapParentFolder.mkdir()) return null

            val frameToBeModified = File(placeHolderImage.contentPath)
            val newImageFilePath =
                "$parentFolderName.png".let { fileName -> File(newColorMapParentFolder, fileName) }.path
            val sourceBitmap = FileInputStream(frameToBeModified).use { BitmapFactory.decodeStream(it) }
            val sourceWidth = sourceBitmap.width
            val sourceHeight = sourceBitmap.height

            val aspectRatio = sourceWidth.toFloat() / sourceHeight.toFloat()
            val cropWidth: Int
            val cropHeight: Int
            // The ratio is compared against source width over height. For a 1920x1080 source
            // (1.78) and ratio 1.0, the crop is 1080x1080 at x 420. For ratio 2.0, it is 1920x960
            // at y 60.
            if (aspectRatio > heightToWidthAspectRatio) {
                // need to crop horizontally
                cropWidth = (sourceHeight.toFloat() * heightToWidthAspectRatio).toInt()
                cropHeight = sourceHeight
            } else {
                // need to crop vertically
                cropHeight = (sourceWidth.toFloat() / heightToWidthAspectRatio).toInt()
                cropWidth = sourceWidth
            }
            val x = (sourceWidth - cropWidth) / 2
            val y = (sourceHeight - cropHeight) / 2
            val cropped = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888)
            val srcRect = Rect(x, y, x + cropWidth, y + cropHeight)
            val dstRect = Rect(0, 0, cropWidth, cropHeight)
            Canvas(cropped).drawBitmap(sourceBitmap, srcRect, dstRect, null)

            File(newImageFilePath).outputStream().buffered().use {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            val frameSize = Size(cropWidth, cropHeight)

            val newJsonTemplate = File(parentFolder, "${placeHolderImage.name}.json")
            val newJsonFileName = "$parentFolderName.json"
            newJsonTemplate.copyTo(File(newColorMapParentFolder, newJsonFileName))

            // contentPath points at the same file name under owner.mediaPath, not the temp folder
            // where the PNG was written; width and height are the crop size.
            BuiltInMedia(
                name = parentFolderName,
                // this represents the folder path
                tempPath = newColorMapParentFolder.path,
                contentPath = File(
                    owner.mediaPath,
                    parentFolderName,
                ).let { frameFolder -> "$parentFolderName.png".let { File(frameFolder, it) } }.path,
                type = BuildInMediaType.Image,
                width = frameSize.width,
                height = frameSize.height,
            )
        }
}
