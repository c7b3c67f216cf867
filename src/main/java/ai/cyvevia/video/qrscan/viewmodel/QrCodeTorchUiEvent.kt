package ai.cyvevia.video.qrscan.viewmodel

/** One-off events of the camera screen. */
sealed interface QrCodeTorchUiEvent {
    /** Sent before the torch state changes. */
    object EnableLoading : QrCodeTorchUiEvent
}
