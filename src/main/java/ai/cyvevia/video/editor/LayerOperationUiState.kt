package ai.cyvevia.video.editor

import clip.ClipItem

/**
 * Pairs the layer being acted on with the operation applied to it.
 */
data class LayerOperationUiState(val currentLayer: ClipItem,val operation: LayerOperation)
