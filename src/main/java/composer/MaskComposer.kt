package composer

import android.graphics.Bitmap
import java.io.File
import java.nio.ByteBuffer

/**
 * Writes the cutout preview of one frame: the frame's RGBA pixels with the single-channel matting
 * mask as their alpha, saved as result_composed.png in the record's folder.
 */
object MaskComposer {
    const val COMPOSED_FILE_NAME = "result_composed.png"

    fun saveComposedPng(
        framePixels: ByteArray,
        mask: ByteArray,
        width: Int,
        height: Int,
        dir: File,
        premultiplied: Boolean
    ): File {
        val pixels = ByteArray(width * height * 4)
        for (i in 0 until width * height) {
            val alpha = mask[i].toInt() and 0xFF
            for (c in 0..2) {
                val value = framePixels[i * 4 + c].toInt() and 0xFF
                pixels[i * 4 + c] = (if (premultiplied) value * alpha / 255 else value).toByte()
            }
            pixels[i * 4 + 3] = alpha.toByte()
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPremultiplied(premultiplied)
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels))
        dir.mkdirs()
        val file = File(dir, COMPOSED_FILE_NAME)
        file.outputStream().buffered().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        return file
    }
}
