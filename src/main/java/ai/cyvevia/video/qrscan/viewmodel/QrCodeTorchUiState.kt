package ai.cyvevia.video.qrscan.viewmodel

/** The camera screen's torch switch and the preview's image format (an ImageFormat constant). */
data class QrCodeTorchUiState(
    val isTorchEnabled: Boolean,
    val imageFormat: Int,
)
