/*
 * Holds what one layer needs to decode a frame: the source paths, which may be null, the remapped
 * time, and the blend and size flags.
 */
package ai.cyvevia.video.editor.main.usecase

data class FrameDecoderInfo(
    val resourceId: String,
    val layerId: String,
    val videoPath: String?,
    val frameInfoPath: String?,
    val remappedTime: Float,
    val blendAlpha: Boolean,
    val isSuperSizedVideo: Boolean
) {

}
