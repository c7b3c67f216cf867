package ai.cyvevia.video.editor

import app.editor.model.LayerUI

/**
 * Pairs one layer with its function entries, which are untyped.
 */
data class LayerFunctionListUiState(
    val layer: LayerUI,
    val functionList: List<Any>
)
