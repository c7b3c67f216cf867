package qrcode

import ai.cyvevia.tools.QrCodeTools
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import qrscan.QrScanResult

/**
 * The app's QrCodeTools (singleton, ServiceFactory case 26): album images and camera frames are
 * read with ZXing through BitmapFromUriLoader and YuvQrDecoder; share cards get their code from
 * QrCodeEncoder.
 */
class QrCodeReader(private val context: Context) : QrCodeTools {

    override suspend fun decodeFromUri(uri: Uri): QrScanResult? =
        BitmapFromUriLoader(uri, context).load()

    override suspend fun decodeFromBytes(
        data: ByteArray,
        dataWidth: Int,
        dataHeight: Int,
        left: Int,
        top: Int,
        cropWidth: Int,
        cropHeight: Int,
    ): QrScanResult? = withContext(Dispatchers.IO) {
        YuvQrDecoder(data, dataWidth, dataHeight, left, top, cropWidth, cropHeight).decode()
    }

    override suspend fun generateFromText(data: String, maxSize: Int, minSize: Int): Bitmap? =
        withContext(Dispatchers.IO) {
            QrCodeEncoder(data, maxSize, minSize).encode()
        }
}
