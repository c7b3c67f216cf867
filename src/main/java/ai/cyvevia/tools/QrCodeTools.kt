package ai.cyvevia.tools

import ai.cyvevia.video.shareresults.ShareCoverLoader

import android.net.Uri

import qrscan.job.AlbumQrDecoder
import qrscan.job.CameraRegionScanner

/**
 * 二维码工具
 */
interface QrCodeTools {

    /**
     * decodeFromUri 的声明。
     *
     * @see Uri
     * @see AlbumQrDecoder
     */
    fun decodeFromUri(uri: Uri, decode: AlbumQrDecoder): Any?

    /**
     * decodeFromBytes 的声明。
     *
     * @see CameraRegionScanner
     */
    fun decodeFromBytes(
        buffer: ByteArray,
        stride: Int,
        height: Int,
        midX: Int,
        x: Int,
        recommendedWidth: Int,
        recommendedHeight: Int,
        decode: CameraRegionScanner,
    ): Any?

    /**
     * generateFromText 的声明。
     */
    fun generateFromText(data: String, maxSize: Int, minSize: Int, shareCover: ShareCoverLoader): Any?
}
