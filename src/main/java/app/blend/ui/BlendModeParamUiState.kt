/*
 * Immutable snapshot of the blend-mode parameter panel's editing state, including its keyframe
 * data.
 */
package app.blend.ui

import keyframe.KeyframeUiState

data class BlendModeParamUiState(
    val editable: Boolean,
    val keyframe: KeyframeUiState,
    val enableUndo: Boolean,
    val enableCurve: Boolean,
    val editingCurve: Boolean,
    val frameIndex: Int,
    val opacity: Int,
    val selectedModeId: Int?
)
