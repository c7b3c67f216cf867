/*
 * Converts an AIImage into an ARGB_8888 Bitmap. Invalid images give null. Data not already in RGBA
 * is first converted through AIToolMat, and a null conversion also gives null.
 */
package daltetra.bitmap

import android.graphics.Bitmap
import java.nio.ByteBuffer
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.tools.AIToolMat

object AIImageConverter {
    @JvmStatic
    fun toBitmap(image: AIImage): Bitmap? {
        if (!image.isValid) {
            return null
        }
        val formattedData = if (image.format() != DALTETRADefine.AIColorFormat.COL_RGBA) {
            System.currentTimeMillis()
            val mat = AIToolMat()
            val converted = mat.getFormattedData(image.data, DALTETRADefine.AIColorFormat.COL_RGBA)
            System.currentTimeMillis()
            converted
        } else {
            image.data
        }

        if (formattedData != null) {
            // ARGB_8888 takes four bytes per pixel in RGBA byte order. The buffer must therefore
            // hold at least width × height × 4 bytes, for example 1920 × 1080 × 4 = 8,294,400, or
            // copyPixelsFromBuffer throws.
            val bitmap = Bitmap.createBitmap(image.width(), image.height(), Bitmap.Config.ARGB_8888)
            val buffer = ByteBuffer.wrap(formattedData.bytes)
            buffer.rewind()
            bitmap.copyPixelsFromBuffer(buffer)
            return bitmap
        }
        return null
    }

}
