/*
 * Deletes one project by id and type, with cleanup chosen by its concrete class. A NativeProject
 * has its current composition read once, which releases intermediate resources and deletes
 * transfer records for its content ids. A TemplateProject has its import directory removed. Both
 * report the draft-deleted status, and every path then logs, calls createProjectOfType and deletes
 * the media mapping snapshot.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.collect.gen.project_basic.project_status
import ai.cyvevia.video.editor.utils.IntermediateResourceManager
import ai.cyvevia.video.editor.utils.ResourceCleanupManager
import com.renbenix.cyvevia.model.domain.ProjectType
import common.CommonUtils
import projectext.toProjectConfig
import util.MemoryProjectLog
import app.io.FileUtils
import java.io.File
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import composition.sync.ContentIdCollector
import log.AppLogger
import app.timeline2.NativeProject
import app.timeline2.TemplateProject
import app.cyvevia.switchmap.ProjectTracker

class DeleteProjectCoroutine(
    private val viewModel: HomeViewModel,
    private val projectId: String,
    private val projectType: ProjectType
) {
    suspend operator fun invoke() {
        val manageRepository = viewModel.projectManageRepository
        val project = manageRepository.createProjectByType(projectId, projectType)
        if (project is NativeProject) {
            val compositionLayer = try {
                viewModel.editingProjectRepository.observeProject(projectId).first()
            } catch (e: Throwable) {
                AppLogger.getLogger().recordException(e)
                null
            }
            if (compositionLayer != null) {
                val flatten = HomeViewModel.flatten(compositionLayer)
                val timing = IntermediateResourceManager.Timing.PROJECT_DELETED
                // Resources are collected under the PROJECT_DELETED timing before runCleanup is
                // called with that same timing.
                ResourceCleanupManager.collectResources(timing, projectId, flatten)
                ResourceCleanupManager.runCleanup(timing)
            }
            ProjectTracker.reportProjectBasic(project.config, project_status.project_status_draft_deleted)

            val contentIds: MutableList<String> = ArrayList()
            compositionLayer?.forEachLayer(ContentIdCollector(contentIds, 1))
            // Each id goes to deleteTransferrecord in turn. With no composition the list is empty,
            // so nothing is deleted.
            contentIds.asFlow()
                .collect(viewModel::deleteTransferrecord)
        } else if (project is TemplateProject) {
            // For id abc this resolves to <filesDir>/contents/import_projects/abc.
            val importDir = File("${CommonUtils.getAppInstance().filesDir}/contents/import_projects/$projectId")
            if (importDir.exists()) {
                FileUtils.deleteFile(importDir)
            }
            ProjectTracker.reportProjectBasic(toProjectConfig(project), project_status.project_status_draft_deleted, null)
        }
        AppLogger.getLogger().log("delete project $projectId")
        MemoryProjectLog.logDebug("homeViewModel deleteProject $projectId $projectType")
        manageRepository.createProjectOfType(projectId, projectType)
        viewModel.projectMediaMappingSnapshotRepository.deleteMappingSnapshot(projectId)
    }
}
