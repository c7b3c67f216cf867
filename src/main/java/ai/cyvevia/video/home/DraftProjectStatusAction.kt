/*
 * Reports to ProjectTracker that a draft was opened, passing the project's config.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.collect.gen.project_basic.project_status
import app.timeline2.NativeProject
import app.cyvevia.switchmap.ProjectTracker

internal fun DraftProjectStatusAction(project: NativeProject) {
    ProjectTracker.reportProjectBasic(
        project.config, project_status.project_status_draft_open
    )
}
