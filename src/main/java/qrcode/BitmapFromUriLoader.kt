/*
 * Loads an image from a content Uri, downsampled so that a longer side above 1024 pixels ends up
 * below 1024. It then scans the bitmap for a QR code on the IO dispatcher, and any failure along
 * the way yields null.
 */
package qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import qrscan.QrScanResult

class BitmapFromUriLoader(
    val uri: Uri, val context: Context
) {
    suspend fun load(): QrScanResult? {
        val bitmap = decodeSampled(context) ?: return null
        return withContext(Dispatchers.IO) {
            BitmapQrDecoder(bitmap).decode()
        }
    }

    private fun decodeSampled(context: Context): Bitmap? {

        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // 1. 先只解码 bounds
            (context.contentResolver.openInputStream(uri) ?: return null).use { stream ->
                BitmapFactory.decodeStream(stream, null, options)
            }

            // 2. 计算合适的 inSampleSize (按需，限制最大边不超过 1024)
            val maxAllowed = 1024
            var sampleSize = 1
            val maxDim = maxOf(options.outWidth, options.outHeight)
            if (maxDim > maxAllowed) {
                // Doubles until the scaled side drops below 1024. For example, 4000 px goes 4000,
                // 2000, 1000, giving sampleSize 4, while exactly 1024 px skips the loop and stays
                // at 1.
                while (maxDim / sampleSize >= maxAllowed) {
                    sampleSize *= 2
                }
            }
            options.apply {
                inSampleSize = sampleSize
                // Turning bounds mode off makes the next decode return pixels; that decode needs a
                // fresh stream because the first was consumed and closed.
                inJustDecodeBounds = false
            }

            // 3. 真正解码
            context.contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null, options)
            }
        } catch (_: Exception) {
            null
        }
    }
}
