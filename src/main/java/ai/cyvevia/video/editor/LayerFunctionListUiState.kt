package ai.cyvevia.video.editor

import app.editor.model.LayerUI

/**
 * Pairs one layer with the tools the layer toolbar offers for it.
 */
data class LayerFunctionListUiState(
    val layer: LayerUI,
    val functionList: List<LayerFunctionType>
)
