/*
 * Handles a time tag press. It stores the label color as the pending frame, or an orange accent
 * when there is no label state. It then reports a time_tag press event with a sub-element chosen
 * from the index, and updates the tag position.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeTag
import app.collect.EventReporter
import app.cyvevia.action.ColorPalette

class TimeTagReporter(
  private val viewModel: EditorViewModel,
  private val subElementIndex: Int,
  private val tagPosition: Int,
) {

  suspend operator fun invoke() {
    val uiState = viewModel.frameLabelState.value
    viewModel.pendingFrame = if (uiState == null) {
      ColorPalette.instance.orangeAccent
    } else {
      uiState.labelColor
    }
    // Indexes 0 to 5 map to the six colored ids in order. Any other value, including a negative
    // one, is reported as NO_USE.
    val subElementId = when (subElementIndex) {
      0 -> GenTimeTag.SubElementId.ORANGE
      1 -> GenTimeTag.SubElementId.CYAN
      2 -> GenTimeTag.SubElementId.PINK
      3 -> GenTimeTag.SubElementId.PURPLE
      4 -> GenTimeTag.SubElementId.GREEN
      5 -> GenTimeTag.SubElementId.DEEP_ORANGE
      else -> GenTimeTag.SubElementId.NO_USE
    }

    EventReporter.report(
      GenEditPanelAction.EditPanelActionData(
        "time_tag",
        subElementId.value,
        null,
        null,
        null,
        GenTimeTag.Action.PRESS.value
      ),
      "edit_panel_action"
    )
    viewModel.projectManageRepository.updateTagPosition(tagPosition)
  }

}
