package qrcode

import Q6.e
import L6.ActivityCallback
import com.google.zxing.a_2
import com.google.zxing.b_2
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
    /**
     * Returns null when no code is read from the crop area. Only the decode call is guarded, so
     * errors raised while building its inputs still propagate.
     */
    fun decode(): QrScanResult? {
        val th = ActivityCallback(22)
        val callback = b_2(
            dataWidth, dataHeight, left, top, cropWidth, cropHeight, data
        )
        val binaryBitmap = e(callback)
        val scanner = a_2(binaryBitmap, 0)
        return try {
            val ap = th.decode(scanner)
            QrScanResult(ap.text)
        } catch (_: Exception) {
            null
        }
    }

}
