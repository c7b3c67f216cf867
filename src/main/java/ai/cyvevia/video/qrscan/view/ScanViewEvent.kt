package ai.cyvevia.video.qrscan.view

/** One-off permission events of the camera scan screen. */
sealed interface ScanViewEvent {
    object CameraNoPermission : ScanViewEvent
    object CameraPermissionDenied : ScanViewEvent
}
