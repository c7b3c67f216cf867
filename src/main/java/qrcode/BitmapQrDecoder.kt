/*
 * Converts an Android bitmap to gray pixels and runs ZXing's QR reader over them, returning the
 * decoded text or null when no code is read.
 */
package qrcode

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.RGBLuminanceSource
import qrscan.QrScanResult

class BitmapQrDecoder(val bitmap: Bitmap) {
    fun decode(): QrScanResult? {
        val th = QRCodeReader()
        val width = bitmap.width
        val height = bitmap.height
        val len = width * height
        val pixels = IntArray(len)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val data = IntArray(len)
        pixels.forEachIndexed { i, pixel ->
            val r = pixel shr 16 and 0xFF
            val g = pixel shr 8 and 0xFF
            val b = pixel and 0xFF
            // The integer mean of the channels, e.g. r=90, g=120 and b=150, gives 120, which is
            // written as 0x787878 so all three channels carry the same gray value.
            val gray = (r + g + b) / 3
            data[i] = gray * 0x010101
        }
        val callback = RGBLuminanceSource(width, height, data)
        val binaryBitmap = HybridBinarizer(callback)
        val scanner = BinaryBitmap(binaryBitmap)
        // Not-found, checksum and format errors from the reader all end up as null.
        return try {
            val ap = th.decode(scanner)
            QrScanResult(ap.text)
        } catch (_: Exception) {
            null
        }
    }
}
