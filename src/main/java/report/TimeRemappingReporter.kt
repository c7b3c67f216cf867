package report

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction
import app.collect.EventReporter

/** The time remapping panel's actions, as "edit_panel_action" events. */
object TimeRemappingReporter {
    @JvmStatic
    fun report(subElementId: GenTimeRemappingAction.SubElementId, contentId: String?, action: GenTimeRemappingAction.Action) =
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "time_remapping_action", subElementId.value, null, null, contentId, action.value
            ),
            "edit_panel_action"
        )
}
