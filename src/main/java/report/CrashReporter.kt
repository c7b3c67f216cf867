package report

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction
import app.collect.EventReporter
import log.AppLogger

/** The crash reporter (Crashlytics) under the name these callers use; see [AppLogger]. */
object CrashReporter {
    @JvmStatic
    fun instance() = AppLogger.getInstance()
}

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
