/*
 * Reports that a loaded template project was saved. It first sends an input_action custom event
 * tagged by how the project was opened, then a project-basic record with download status built
 * from the project's config.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.collect.gen.customaction.GenInputAction
import ai.cyvevia.video.collect.gen.project_basic.project_status
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import app.cyvevia.util.ClampUtils
import app.cyvevia.switchmap.ProjectTracker
import app.timeline2.TemplateProject
import app.util.CommonHelpers

class SaveInputActionLambda(
    private val originType: ProjectOriginType,
    private val project: TemplateProject
) {
  operator fun invoke() {
    // Any origin type other than CODE, URL or SCAN is tagged NO_USE.
    val subElementId = when (originType) {
      ProjectOriginType.CODE -> GenInputAction.SubElementId.CODE
      ProjectOriginType.URL -> GenInputAction.SubElementId.URL
      ProjectOriginType.SCAN -> GenInputAction.SubElementId.QRCODE
      else -> GenInputAction.SubElementId.NO_USE
    }
    CommonHelpers.sendCustomAction(
        "input_action",
        subElementId.value,
        project.id,
        GenInputAction.Action.SAVE.value,
        "custom_action"
    )

    val projectConfig = ClampUtils.toProjectConfig(project)
    ProjectTracker.reportProjectBasic(projectConfig, project_status.project_status_download, null)
  }
}
