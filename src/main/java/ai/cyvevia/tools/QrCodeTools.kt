package ai.cyvevia.tools

import android.graphics.Bitmap
import android.net.Uri

import qrscan.QrScanResult

/**
 * 二维码工具
 */
interface QrCodeTools {

    /**
     * decodeFromUri 的声明。
     *
     * @see Uri
     * @see qrscan.job.AlbumQrDecoder
     */
    suspend fun decodeFromUri(uri: Uri): QrScanResult?

    /**
     * decodeFromBytes 的声明。
     *
     * @see qrscan.job.CameraRegionScanner
     */
    suspend fun decodeFromBytes(
        data: ByteArray,
        dataWidth: Int,
        dataHeight: Int,
        left: Int,
        top: Int,
        cropWidth: Int,
        cropHeight: Int,
    ): QrScanResult?

    /**
     * generateFromText 的声明。
     */
    suspend fun generateFromText(data: String, maxSize: Int, minSize: Int): Bitmap?
}
