/*
 * Holds the current picker state, which may be null, and a layer-selection flag.
 */
package ai.cyvevia.video.editor

import picker.PickerState

data class CurrentCompositionUiState(
  val currentComposition: PickerState?,
  val hasSelectedLayer: Boolean
)
