/*
 * Two fixed camera entries, both inactive with guid equal to name, and ALL_CAMERAS, a mutable list
 * holding them.
 */
package ai.cyvevia.video.editor

data class CameraListItemEntity(
    val guid: String,
    val cameraName:String?,
    val isActive: Boolean,
) {
    companion object {
        val DEFAULT_CAMERA = CameraListItemEntity("defaultCamera","defaultCamera", false)

        val OBSERVATION_CAMERA = CameraListItemEntity("observationCamera","observationCamera", false)


        val ALL_CAMERAS = arrayListOf(DEFAULT_CAMERA, OBSERVATION_CAMERA)
    }
}
