/*
 * Routes analytics events to EventReporter.report, each under an event id. The logger objects
 * build a typed data record from loose string fields, while EventTracker and Analytics pass any
 * object through unchanged. @JvmStatic lets Java callers call each method as a static one.
 */
package analytics

import ai.cyvevia.video.collect.gen.customaction.GenCustomAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.pagecost.GenPageCost
import app.collect.EventReporter
import tracking.fieldsEvent

/** Records analytics events through [EventReporter] (see tracking.EventTracker). */
object EventLogger {
    @JvmStatic
    fun logCustomAction(elementId: String?, subElementId: String?, contentId: String?, action: String?, eventId: String) =
        EventReporter.report(GenCustomAction.CustomActionData(elementId, subElementId, contentId, action), eventId)

    @JvmStatic
    fun logPageCost(page: String?, subPage: String?, startTime: String?, cost: String?, eventId: String) =
        EventReporter.report(GenPageCost.PageCostData(page, subPage, startTime, cost), eventId)

    /** An event of four fields, whose schema the event id names. */
    @JvmStatic
    fun logEvent(first: String?, second: String?, third: String?, fourth: String?, eventId: String) =
        EventReporter.report(fieldsEvent(first, second, third, fourth, eventId), eventId)
}

/**
 * Passes data to EventReporter untouched, as Analytics.upload does.
 */
object EventTracker {
    @JvmStatic
    fun track(data: Any, eventId: String) = EventReporter.report(data, eventId)
}

object Analytics {
    @JvmStatic
    fun upload(data: Any, eventId: String) = EventReporter.report(data, eventId)
}

/**
 * Forwards to EventLogger.logPageCost, so both calls report the same PageCostData record.
 */
object TrackEvents {
    @JvmStatic
    fun sendPageCost(page: String?, subPage: String?, startTime: String?, cost: String?, eventId: String) =
        EventLogger.logPageCost(page, subPage, startTime, cost, eventId)
}

/** The edit panel's entries: which one was shown, clicked or confirmed. */
object EditPanelTracker {
    /**
     * The element id is fixed to "edit_panel" and the event id to "edit_panel_action". Only the
     * sub-element and action vary, passed as their value strings, and the three middle fields stay
     * null.
     */
    @JvmStatic
    fun logEditPanelAction(subElementId: GenEditPanel.SubElementId, action: GenEditPanel.Action) =
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData("edit_panel", subElementId.value, null, null, null, action.value),
            "edit_panel_action"
        )
}
