/*
 * Rewrites an image file as a PNG at outputPath with its EXIF orientation applied to the pixels.
 * write decodes the file, reads the orientation tag, rotates through the private Bitmap.rotated
 * extension when needed, then compresses the result. Nothing is written when the source file is
 * missing or cannot be decoded.
 */
package app.imageprocessing

import ai.cyvevia.video.editor.TaggedHandler
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

class ImageRotationWriter(val source: TaggedHandler, val outputPath: String) {
    suspend fun write() {
        val file = source.target as File

        if (file.exists()) {
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }

            val bitmap = BitmapFactory.decodeFile(file.path, options)
                ?: return

            val exif: ExifInterface? = try {
                ExifInterface(file.path)
            } catch (e: Exception) {
                null
            }

            // A missing or unreadable EXIF block yields 0, which maps to no rotation; flipped or
            // transposed orientations also fall to 0.
            val orientation = try {
                exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) ?: 0
            } catch (e: Exception) {
                0
            }

            val rotationAngle: Int = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }

            val bitmapWithRectifiedOrientation: Bitmap = when (rotationAngle) {
                90 -> bitmap.rotated(90f)
                180 -> bitmap.rotated(180f)
                270 -> bitmap.rotated(270f)
                else -> bitmap
            }

            // Only the source of a rotated copy is released here; an unrotated bitmap is still written below
            if (bitmapWithRectifiedOrientation !== bitmap) {
                bitmap.recycle()
            }

            val outputFile = File(outputPath)

            val fos = FileOutputStream(outputFile)

            // The stream is closed and the written bitmap recycled even if compress throws.
            try {
                bitmapWithRectifiedOrientation.compress(Bitmap.CompressFormat.PNG, 100, fos)
            } finally {
                fos.close()
                bitmapWithRectifiedOrientation.recycle()
            }
        }
    }

    private fun Bitmap.rotated(degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)

        // With filtering on, rotating a 400x300 bitmap by 90 returns a new 300x400 bitmap.
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }
}
