package ai.cyvevia.video.editor

import app.editor.model.LayerUI as ClipItem

/**
 * Pairs the layer being acted on with the operation applied to it.
 */
data class LayerOperationUiState(val currentLayer: ClipItem,val operation: LayerOperation)
