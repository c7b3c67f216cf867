package ai.cyvevia.video.editor

/**
 * The observer camera's three slider values (ObserverCameraTransformPanel): horizontal wrap,
 * vertical wrap (degrees) and zoom (percent). The observation camera starts at 0, 0, 100
 * ([DEFAULT]); the panel's perspective buttons set the presets.
 */
data class OrientationPreset(val horizontal: Int, val vertical: Int, val zoom: Int) {
    companion object {
        /** Front view. */
        val DEFAULT = OrientationPreset(0, 0, 100)
        /** Seen from above. */
        val TILTED = OrientationPreset(0, 90, 100)
        val LEFT_ROTATED = OrientationPreset(-90, 0, 100)
        val RIGHT_ROTATED = OrientationPreset(90, 0, 100)
    }
}
