package ai.cyvevia.video.editor

import app.editor.model.LayerUI
import app.editor.timeline.PresetLayerMaskInfo

/** UI state of the preset track: current frame, total frames, fps, the layer and its optional mask range info. */
data class PresetTrackUiState(
    val frame: Int,
    val totalFrame: Int,
    val fps: Float,
    val layer: LayerUI,
    val maskRangeInfo: PresetLayerMaskInfo?
)
