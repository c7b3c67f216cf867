package analytics

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenPresetPanelAction
import app.collect.EventReporter

/** The preset panel's events. */
object PresetPanelEvents {
    /** Records [action] on preset [presetId] of [category] as a "preset_panel_action". */
    @JvmStatic
    fun trackPresetAction(category: String?, presetId: String, action: GenPresetPanelAction.Action) =
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData("preset_panel_action", null, null, category, presetId, action.value),
            "edit_panel_action",
        )
}
