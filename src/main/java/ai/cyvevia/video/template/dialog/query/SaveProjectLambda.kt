/*
 * Records that a template project was saved, with no return value and no other effect. It logs a
 * SAVE input action keyed by the channel's sub-element id and the project's id. It then sends the
 * project's basic info to ProjectTracker with the download status. The two reports run in that
 * order.
 */
package ai.cyvevia.video.template.dialog.query

import ai.cyvevia.video.collect.gen.customaction.GenInputAction
import ai.cyvevia.video.collect.gen.project_basic.project_status
import ai.cyvevia.video.template.ImportChannel
import app.collect.EventReporter
import app.cyvevia.switchmap.ProjectTracker
import app.timeline2.TemplateProject
import projectext.toProjectConfig

class SaveProjectLambda(
    private val channel: ImportChannel,
    private val contentRecord: TemplateProject,
) {
    suspend fun invoke() {
        // Report the save as a custom input action
        val subElementId = channel.beGenInputAction
        val action = GenInputAction.Action.SAVE
        EventReporter.report(
            "input_action",
            subElementId.value,
            contentRecord.id,
            action.value,
            "custom_action"
        )
        ProjectTracker.reportProjectBasic(
            toProjectConfig(contentRecord),
            project_status.project_status_download,
            null
        )
    }
}
