/*
 * Reports the create status for the owning project's id to ProjectTracker each time track is
 * called.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.collect.gen.project_basic.project_status
import app.timeline2.NativeProject
import app.cyvevia.switchmap.ProjectTracker

internal class ProjectCreateTracker(private val owner: NativeProject) {

    fun track() {
        ProjectTracker.reportProjectBasicWith(
            owner.projectId,
            project_status.project_status_create
        )
    }
}
