package ai.cyvevia.video.editor

import app.gl.VideoSpecification

/**
 * Resolves an index for [position], then queries the player's frame provider with it and the video size.
 */
internal class CurveSampleUpdater(
    private val viewModel: BasePlayerViewModel,
    private val position: Double,
    private val params: VideoSpecification
) {

    suspend fun update() = run {
        // Returns null when there is no frame provider or no index for this position.
        val frameInfo = viewModel.frameProvider?.indexAt(position.toFloat()) ?: return@run null
        viewModel.frameProvider?.frameAt(frameInfo, params.videoWidth, params.videoHeight)
    }

}
