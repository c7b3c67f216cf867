/*
 * Pairs a layer's UI model with the operation applied to it.
 */
package ai.cyvevia.video.editor

import app.editor.model.LayerUI

data class LayerOperationUiState(val currentLayer: LayerUI,val operation: LayerOperation)
