package ai.cyvevia.video.editor

import app.editor.model.LayerUI

/**
 * What a player screen's single-track panel shows: the frame under the pointer, the last frame,
 * the frame rate the track is laid out at and the one layer (null shows an empty track).
 */
data class SingleTrackUiState(
    val currentFrame: Int,
    val frameCount: Int,
    val scale: Float,
    val layer: LayerUI?,
)
