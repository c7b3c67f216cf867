/*
 * Bundles the track timeline's position, tracks, selection and mode into one immutable value
 * compared by content.
 */
package ai.cyvevia.video.editor

import app.editor.model.LayerUI
import app.editor.model.TrackUI

data class TrackUiState(
    val frame: Int,
    val totalFrame: Int,
    val fps: Float,
    val tracks: List<TrackUI>?,
    val currentLayer: LayerUI?,
    val trackMode: TrackListMode,
    val trackCompositionInfo: TrackCompositionInfo?
)
