package ai.cyvevia.video.editor

import app.gl.VideoSpecification

/**
 * Asks the view model's player for the texture at [positionSeconds], then reads it
 * at the size given by [region]. Yields null while the view model has no player.
 */
class TimelinePreviewSeekLambda(
    private val viewModel: BasePlayerViewModel,
    private val positionSeconds: Double,
    private val region: VideoSpecification
) {
    /**
     * Null when either player lookup finds none, so callers must handle a missing frame.
     */
    suspend operator fun invoke(): Any? {
        // The position is narrowed to Float before reaching the player.
        val textureId = viewModel.getPlayer()?.getTextureIdAt(positionSeconds.toFloat()) ?: return null
        // The player is looked up again after the suspending call.
        return viewModel.getPlayer()?.readPixels(
            texture            = textureId,
            width              = region.videoWidth,
            height             = region.videoHeight,
        )
    }
}
