package ai.cyvevia.video.qrscan.viewmodel

/**
 * The camera screen's state: the torch switch, the preview's image format (an ImageFormat
 * constant) and the scan: [qrValue] is the content of the QR code read from the preview, [error]
 * a failure of the camera, [loading] a wait that the screen shows as a progress dialog.
 */
data class QrCodeTorchUiState(
    val isTorchEnabled: Boolean,
    val imageFormat: Int,
    val error: Throwable? = null,
    val loading: Boolean = false,
    val qrValue: String? = null,
) {
    /** A code was read: the scan is over. */
    val finished: Boolean get() = qrValue != null
}
