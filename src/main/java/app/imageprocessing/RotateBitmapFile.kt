/*
 * Rotates an image file by angle degrees and re-encodes it at quality 100 in the
 * ComponentDelegate's compressFormat, returning true when it finishes.
 */
package app.imageprocessing

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class RotateBitmapFile(val angle: Float, val fileHolder: ComponentDelegate) {
    fun rotate(): Boolean {
        val outputFile = fileHolder.target as File

        try {
            val matrix = Matrix()
            matrix.postRotate(angle)

            val bitmap = BitmapFactory.decodeFile(outputFile.path)

            val finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            val outputStream = FileOutputStream(outputFile.path)

            val format: Bitmap.CompressFormat = fileHolder.compressFormat

            // The rotated bitmap overwrites the same file it was decoded from, and use closes the
            // stream afterwards.
            outputStream.use { finalBitmap.compress(format, 100, it) }

            bitmap.recycle()
            finalBitmap.recycle()

            return true
        } catch (e: IOException) {
            e.printStackTrace()

            return false
        }
    }
}
