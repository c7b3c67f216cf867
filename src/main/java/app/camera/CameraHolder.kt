package app.camera

/**
 * The process-wide holder that AppUtils.getInstance() creates once (camera [id] 0, not [front]).
 */
class CameraHolder(val id: Int, val front: Boolean) {
    /** The opened device camera, null until the scan screen opens it. */
    var camera: android.hardware.Camera? = null

    companion object {
        @Volatile
        @JvmStatic
        var instance: CameraHolder? = null
    }
}
