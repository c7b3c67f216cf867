/*
 * Bundles the collaborators that AssembleUploadInfoCoroutine reads to load, convert and prepare a
 * project's meta, plus a coroutine dispatcher.
 */
package app.cloud.project

import kotlinx.coroutines.CoroutineDispatcher
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

internal class UploadDependencies(
    val uploadUseCase: CloudProjectConverter,
    val cloudProjectManager: ProjectFileStore,
    val metaStore: ResourceFolderMetaStore,
    val projectRepository: ProjectManageRepository,
    val cloudRepository: CloudProjectRepository,
    val dispatcher: CoroutineDispatcher,
)
