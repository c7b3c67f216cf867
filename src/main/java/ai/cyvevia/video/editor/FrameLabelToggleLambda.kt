/*
 * Toggles a frame label at the current play position. If no label has that frame index, one is
 * added with the current label colour and the result is saved to file in a single update.
 * Otherwise the label is removed with two updates: a minor one that is not saved, then a non-minor
 * one that is saved. Each path reports a time_tag event, CLICK when adding and DELETE when
 * removing. If the project has no frame label data, an orange accent colour and an empty list are
 * used.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction.EditPanelActionData
import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeTag
import app.collect.EventReporter
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import app.cyvevia.action.ColorPalette

class FrameLabelToggleLambda(val viewModel: EditorViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        val frameLabelInfo = viewModel.projectConfigFlow.value.frameLabel
            ?: FrameLabelInfo(
                ColorPalette.getOrangeAccent(
                    ColorPalette.instance
                ), emptyList()
            )
        val currentFrame = viewModel.playProgress.value
        val repository = viewModel.projectManageRepository
        val currentLabelColor = frameLabelInfo.currentLabelColor
        val items = frameLabelInfo.labelModel.toMutableList()
        // Only the first label at this frame is matched, so any duplicates at the same index are
        // left in place.
        val existing = items.find {
            it.frameIndex == currentFrame
        }
        if (existing == null) {
            EventReporter.report(
                EditPanelActionData(
                    "time_tag",
                    GenTimeTag.SubElementId.NO_USE.value,
                    null,
                    null,
                    null,
                    GenTimeTag.Action.CLICK.value
                ),
                "edit_panel_action"
            )
            // The colour used when adding is remembered and later becomes the current colour after
            // a removal.
            viewModel.pendingFrame = currentLabelColor
            items.add(
                FrameLabelModel(
                    frameIndex = currentFrame,
                    color = currentLabelColor
                )
            )
            val updatedFrameLabel = FrameLabelInfo(
                currentLabelColor = currentLabelColor,
                labelModel = items
            )
            repository.updateFrameLabel(
                projectId = viewModel.projectId,
                labelInfo = updatedFrameLabel,
                minor = true,
                saveToFile = true
            )
        } else {
            EventReporter.report(
                EditPanelActionData(
                    "time_tag",
                    GenTimeTag.SubElementId.NO_USE.value,
                    null,
                    null,
                    null,
                    GenTimeTag.Action.DELETE.value
                ),
                "edit_panel_action"
            )
            items.remove(existing)
            // copy keeps the current label colour, so the first write after a removal changes only
            // the list.
            val removedLabel = frameLabelInfo.copy(labelModel = items)
            repository.updateFrameLabel(
                projectId = viewModel.projectId,
                labelInfo = removedLabel,
                minor = true,
                saveToFile = false
            )
            val pendingFrame = viewModel.pendingFrame
            // A pendingFrame of null or 0 keeps currentLabelColor, and any other value, for
            // example a colour stored by an earlier add, replaces it.
            val updatedAfterPending =
                removedLabel.copy(currentLabelColor = if (pendingFrame != null && pendingFrame != 0) pendingFrame else currentLabelColor)
            repository.updateFrameLabel(
                projectId = viewModel.projectId,
                labelInfo = updatedAfterPending,
                minor = false,
                saveToFile = true
            )
        }

    }

}
