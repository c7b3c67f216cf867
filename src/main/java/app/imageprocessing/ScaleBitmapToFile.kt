/*
 * Resizes an image file to exactly targetSize and writes it to outputFile in the
 * ComponentDelegate's compressFormat at quality 100, returning true on success and false on
 * IOException.
 */
package app.imageprocessing

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Size
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ScaleBitmapToFile(
    val fileHolder: ComponentDelegate,
    val targetSize: Size,
    val outputFile: File
) {
    fun scale(): Boolean {
        val imageFile = fileHolder.target as File

        val bitmap = BitmapFactory.decodeFile(imageFile.path)

        // Width and height scale separately, so a 1000x500 image scaled to 200x200 gives factors
        // 0.2 and 0.4, changing the aspect ratio.
        val scaleWidth = targetSize.width.toFloat() / bitmap.width
        val scaleHeight = targetSize.height.toFloat() / bitmap.height

        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)

        val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        try {
            val _output = outputFile

            val os = FileOutputStream(_output)

            scaledBitmap.compress(fileHolder.compressFormat, 100, os)

            os.flush()
            os.close()

            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Both bitmaps are recycled whether writing succeeds or fails.
            bitmap.recycle()
            scaledBitmap.recycle()
        }

        return false
    }
}
