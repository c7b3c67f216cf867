package tracking

import ai.cyvevia.video.collect.gen.baseaction.GenBaseAction
import ai.cyvevia.video.collect.gen.customaction.GenCustomAction
import ai.cyvevia.video.collect.gen.pagecost.GenPageCost
import app.collect.EventReporter

/** Records analytics events through [EventReporter]: a schema's data, or its fields. */
object EventTracker {
    @JvmStatic
    fun report(data: Any, eventId: String) = EventReporter.report(data, eventId)

    @JvmStatic
    fun track(data: Any, eventId: String) = EventReporter.report(data, eventId)

    /** A "base_action" event: the button, its sub-button and the action. */
    @JvmStatic
    fun track(buttonId: String?, subButtonId: String?, action: String?, eventId: String) =
        EventReporter.report(GenBaseAction.BaseActionData(buttonId, subButtonId, action), eventId)

    /** An event of four fields, whose schema the event id names ("page_cost" or "custom_action"). */
    @JvmStatic
    fun track(first: String?, second: String?, third: String?, fourth: String?, eventId: String) =
        EventReporter.report(fieldsEvent(first, second, third, fourth, eventId), eventId)
}

/**
 * The data of an event given as four fields: page, sub-page, start time and cost for "page_cost";
 * element, sub-element, content and action for "custom_action".
 */
internal fun fieldsEvent(first: String?, second: String?, third: String?, fourth: String?, eventId: String): Any =
    when (eventId) {
        "page_cost" -> GenPageCost.PageCostData(first, second, third, fourth)
        "custom_action" -> GenCustomAction.CustomActionData(first, second, third, fourth)
        else -> throw IllegalArgumentException("no four-field schema for event $eventId")
    }

object PageCostReporter {
    @JvmStatic
    fun sendPageCost(page: String?, subPage: String?, startTime: String?, cost: String?, eventId: String) =
        EventReporter.report(GenPageCost.PageCostData(page, subPage, startTime, cost), eventId)
}
