/*
 * Maps a crop rectangle onto a camera frame by multiplying its coordinates by the frame size,
 * decodes a QR code from that region, and stores the outcome in scanStatus.
 */
package qrscan.job

import ai.cyvevia.video.qrscan.model.ScanState
import ai.cyvevia.video.qrscan.viewmodel.CameraViewModel
import android.graphics.RectF
import util.MathUtils
import scan.ui.ScanUiStatus

class CameraRegionScanner(
    private val viewModel: CameraViewModel,
    private val frameData: ByteArray,
    private val frameWidth: Int,
    private val frameHeight: Int,
    private val cropRect: RectF
) {
    suspend fun scan() {
        val centerX = (cropRect.left + cropRect.right) / 2
        val centerY = (cropRect.top + cropRect.bottom) / 2
        // Swaps the crop rectangle's axes around its center for the camera frame
        val cropRect = RectF(
            centerX - (cropRect.bottom - centerY),
            centerY - (centerX - cropRect.left),
            centerX + (centerY - cropRect.top),
            cropRect.right - centerX + centerY
        )
        // For example, crop (0.2, 0.4, 0.8, 0.6) swaps to (0.4, 0.2, 0.6, 0.8) around center (0.5,
        // 0.5); on a 1000 x 500 frame that gives left 400, top 100, width 200 and height 300.
        val left = MathUtils.roundToInt(cropRect.left * frameWidth)
        val top = MathUtils.roundToInt(cropRect.top * frameHeight)
        val width = MathUtils.roundToInt(cropRect.width() * frameWidth)
        val height = MathUtils.roundToInt(cropRect.height() * frameHeight)

        val result =
            viewModel.repository.qrCodeTools.decodeFromBytes(frameData, frameWidth, frameHeight, left, top, width, height)
        // A null result becomes SCAN_FAILED with empty content.
        viewModel.scanStatus =
            ScanUiStatus(result?.let { ScanState.SCAN_SUCCEED } ?: ScanState.SCAN_FAILED, result?.content ?: "")
    }
}
