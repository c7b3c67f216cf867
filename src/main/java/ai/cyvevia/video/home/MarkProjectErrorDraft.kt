/*
 * Marks a project as an error draft in tracking: it builds the project for the id as a native type
 * and, only when the result is a NativeProject, reports its basic status. It then reads the first
 * value of the editing repository's project flow and reports layer usage from it. Any failure
 * during that read is recorded to crashlytics instead of being thrown.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.collect.gen.project_basic.project_status
import app.cyvevia.switchmap.ProjectTracker
import app.timeline2.NativeProject
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.flow.firstOrNull
import log.AppLogger

internal suspend fun markProjectErrorDraft(
    viewModel: HomeViewModel,
    projectId: String,
    statusName: String?
) {
    val project = viewModel.projectManageRepository.createProjectByType(
        projectId,
        ProjectType.NATIVE
    )
    if (project is NativeProject) {
        ProjectTracker.reportProjectBasic(
            project.config,
            project_status.project_status_error_draft,
            statusName
        )
        runCatching {
            viewModel.editingProjectRepository.observeProject(projectId).firstOrNull()
        }.onSuccess {
            // firstOrNull gives null if the flow completes without emitting, and then no layer
            // usage is reported.
            if (it != null) {
                ProjectTracker.reportLayersUsage(
                    it,
                    ai.cyvevia.video.collect.gen.project_layers_usage.project_status.project_status_error_draft,
                    statusName,
                )
            }
        }.onFailure {
            AppLogger.crashlytics().recordException(it)
        }
    }
}
