/*
 * Declares the data of an edit panel action event as six nullable strings, so an event may leave
 * any of them null.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

import com.squareup.moshi.JsonClass

import us.renbenix.pgcollect.annotation.Collect

/** The "edit_panel_action" event schema: its data, sent through EventReporter.report(data, "edit_panel_action"). */
class GenEditPanelAction {
    @Collect
    @JsonClass(generateAdapter = true)
    data class EditPanelActionData(
        val elementId: String?,
        val subElementId: String?,
        val source: String?,
        val category: String?,
        val contentId: String?,
        val action: String?,
    )
}
