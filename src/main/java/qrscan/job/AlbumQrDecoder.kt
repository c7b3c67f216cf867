/*
 * Decodes a QR code from an image Uri and publishes the result to mutableSelection: success with
 * its content, or failure with empty content.
 */
package qrscan.job

import ai.cyvevia.video.qrscan.model.ScanState
import ai.cyvevia.video.qrscan.viewmodel.AlbumViewModel
import android.net.Uri
import scan.ui.ScanUiStatus

class AlbumQrDecoder(private val viewModel: AlbumViewModel, private val uri: Uri) {
    suspend fun decode() {
        val result = viewModel.repository.qrCodeTools.decodeFromUri(uri)
        viewModel.mutableSelection.value =
            ScanUiStatus(result?.let { ScanState.SCAN_SUCCEED } ?: ScanState.SCAN_FAILED, result?.content ?: "") }
}
