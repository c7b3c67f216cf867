/*
 * Reports the current project config value, together with the given project status, to the project
 * tracker when invoked.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.collect.gen.project_basic.project_status
import app.cyvevia.switchmap.ProjectTracker

class ProjectConfigApplyLambda(private val viewModel: EditorViewModel, private val projectStatus: project_status) {
    suspend operator fun invoke() {
        ProjectTracker.reportProjectBasicWith(viewModel.projectConfigFlow.value, projectStatus)
    }
}
