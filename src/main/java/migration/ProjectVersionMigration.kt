/*
 * Migrates a project from the V100 version code to V110. execute returns what getProjectSnapshot
 * yields for the project; rollback re-saves the project's mirrored path list and only then records
 * V110.
 */
package migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import com.renbenix.cyvevia.model.ProjectVersion
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMirroredRepository

class ProjectVersionMigration(
    @JvmField val projectMirroredRepository: ProjectMirroredRepository,
    @JvmField val projectManageRepository: ProjectManageRepository
) : MigrationScript {

    override fun getFromVersion(): Int = ProjectVersion.V100.code

    override fun getToVersion(): Int = ProjectVersion.V110.code

    override suspend fun execute(projectId: String): Int {
        // 没有结果时返回 -1
        return projectManageRepository.getProjectSnapshot(projectId) ?: -1
    }

    override suspend fun rollback(projectId: String) {
        val mirroredPathList = projectMirroredRepository.getMirroredPath(projectId)
        // A missing list ends rollback with the stored version untouched.
        if (mirroredPathList == null) {
            return
        }
        val replace = projectMirroredRepository.saveMirroredList(mirroredPathList)
        // A failed save also returns early, so the version is written only after the mirrored list
        // is.
        if (!replace) {
            return
        }

        projectManageRepository.updateProjectVersionInfo(projectId, ProjectVersion.V110)
    }
}
