/*
 * Records a saved template: a SAVE input_action event tagged with the channel's input-action value
 * and the template id, followed by a project-basic report with download status.
 */
package ai.cyvevia.video.main

import ai.cyvevia.video.collect.gen.customaction.GenInputAction
import ai.cyvevia.video.collect.gen.project_basic.project_status
import ai.cyvevia.video.template.ImportChannel

import app.timeline2.TemplateProject
import tracking.EventTracker
import app.cyvevia.switchmap.ProjectTracker
import projectext.toProjectConfig

class TemplateSaveAction(
    private val channel: ImportChannel,
    private val template: TemplateProject
) {
    suspend fun save() {
        val subElementId = channel.beGenInputAction
        val contentId = template.id
        val action = GenInputAction.Action.SAVE
        EventTracker.track(
            "input_action", subElementId.value, contentId, action.value, "custom_action"
        )

        // The project config is built from the template itself.
        ProjectTracker.reportProjectBasic(
            toProjectConfig(template),
            project_status.project_status_download,
            null
        )
    }
}
