package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.CompositionPicker.PickerState

/**
 * currentComposition may be null; hasSelectedLayer is set independently.
 */
data class CurrentCompositionUiState(
  val currentComposition: PickerState?,
  val hasSelectedLayer: Boolean
)
