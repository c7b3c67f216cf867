/*
 * Renames a project while holding the config repository mutex. It first sets the name in the
 * in-memory config state, then writes it to the stored record that matches the project type. It
 * returns true only after that DAO update runs.
 */
package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

private class RenameProjectLambda(
    private val repository: ProjectConfigRepository,
    private val type: ProjectType,
    private val projectId: String,
    private val name: String
) {
    suspend operator fun invoke(): Boolean =
        repository.mutex.withLock {
            repository.configState.update { config: ProjectConfig -> config.copy(name = name) }

            // Native projects keep the name on their project entity and templates on their
            // composition; a missing row or the UNSUPPORTED type yields false.
            when (type) {
                ProjectType.NATIVE -> {
                    val projectModel = repository.projectDao.getProjectEntity(projectId)
                        ?.copy(projectName = name)
                        ?: return@withLock false

                    repository.projectDao.updateProjectEntity(projectModel)
                    true
                }

                ProjectType.TEMPLATE -> {
                    val compositionEntity = repository.projectDao.getProjectComposition(projectId)
                        ?.copyWithName(name)
                        ?: return@withLock false

                    repository.projectDao.updateCompositionWithLayers(compositionEntity)
                    true
                }

                ProjectType.UNSUPPORTED -> false
            }
        }
}
