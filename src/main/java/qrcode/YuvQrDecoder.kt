/*
 * Reads a QR code from a rectangle inside a planar YUV frame, using only its luminance bytes, and
 * returns the text or null when nothing is decoded.
 */
package qrcode

import com.google.zxing.BinaryBitmap
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.PlanarYUVLuminanceSource
import qrscan.QrScanResult

/**
 * 描述: 从原始字节数据的裁剪区域中识别二维码
 */
class YuvQrDecoder(
    val data: ByteArray,
    val dataWidth: Int,
    val dataHeight: Int,
    val left: Int,
    val top: Int,
    val cropWidth: Int,
    val cropHeight: Int
) {
    fun decode(): QrScanResult? {
        val th = QRCodeReader()
        // The crop rectangle must lie inside the dataWidth by dataHeight frame; false means the
        // image is not mirrored horizontally.
        val callback = PlanarYUVLuminanceSource(
            data, dataWidth, dataHeight, left, top, cropWidth, cropHeight, false
        )
        val binaryBitmap = HybridBinarizer(callback)
        val scanner = BinaryBitmap(binaryBitmap)
        return try {
            val ap = th.decode(scanner)
            QrScanResult(ap.text)
        } catch (_: Exception) {
            null
        }
    }

}
