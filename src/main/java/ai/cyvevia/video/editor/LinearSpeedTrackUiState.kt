/*
 * Immutable data: a layer with frame count, fps, speed, barrier range and selection state.
 */
package ai.cyvevia.video.editor

import app.editor.model.LayerUI

data class LinearSpeedTrackUiState(
    val totalFrame: Int,
    val fps: Float,
    val layer: LayerUI,
    val barrier: IntRange,
    val speed: Float,
    val isLayerSelected: Boolean
)
