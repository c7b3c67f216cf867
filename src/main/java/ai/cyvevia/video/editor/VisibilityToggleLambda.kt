/*
 * Starts audio playback for a layer when it is made visible and stops the player when it is
 * hidden.
 */
package ai.cyvevia.video.editor

import app.cyvevia.util.ClampUtils
import app.gl.VideoSpecification

class VisibilityToggleLambda(
    private val viewModel: BasePlayerViewModel,
    private val layerState: VideoSpecification,
    private val layerId: String
) {
    private var visible: Boolean = false

    suspend operator fun invoke(value: Boolean) {
        visible = value
        if (visible) {
            // At the export's final frame, playback starts at the layer's audio offset alone; at
            // any other frame, the frame converted to seconds with the export scale is added to
            // that offset.
            val pos =
                if (viewModel.exportSpec != null && viewModel.settings.frameFlow.value == viewModel.exportSpec?.videoFrameCount) layerState.audioOffset else {
                    layerState.audioOffset + ClampUtils.framesToSeconds(
                        viewModel.settings.frameFlow.value,
                        viewModel.exportScale
                    )
                }.toFloat()
            viewModel.audioPlayer.play(pos, viewModel.playbackSpeed, layerId)
        } else viewModel.audioPlayer.stop()
    }
}
