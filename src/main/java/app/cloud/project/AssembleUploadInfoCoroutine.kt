/*
 * Loads a local project by id and type, turns it into a cloud project bean, and packs that bean
 * with the share page settings into an upload state. A native project is converted and then given
 * a meta resource, while a template project has its meta file located and uploaded inside a child
 * scope. Every step that yields null throws PrepareUploadInfoFailedException naming the project
 * id.
 */
package app.cloud.project

import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.home.usecase.exception.PrepareUploadInfoFailedException
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.coroutineScope
import ai.cyvevia.video.home.state.UnifiedCloudResourceModel
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean
import java.io.File
import app.timeline2.NativeProject
import app.timeline2.TemplateProject
import app.export.Upload as UploadState

internal class AssembleUploadInfoCoroutine(
    private val dependencies: UploadDependencies,
    private val projectId: String,
    private val projectType: ProjectType,
    private val sharePageType: ProjectSharePageType,
) {
    /**
     * A caller gets either a full upload state or an exception; a project that is neither native
     * nor template also throws.
     */
    suspend fun assemble(): UploadState {
        val project = dependencies.projectRepository
            .createProjectByType(projectId = projectId, projectType = projectType)
            ?: throw PrepareUploadInfoFailedException("get local project failed, projectId: $projectId")

        // A native project is built and then prepared. A template project loads its meta from the
        // path that getMetaFilePath returns.
        val cloudProject = when (project) {
            is NativeProject -> {
                val cloudProject = dependencies.uploadUseCase.convertNativeProjectToCloudProject(projectId)
                    ?: throw PrepareUploadInfoFailedException("generate cloud project failed, projectId: $projectId")
                CreateMetaResourceTask(dependencies.cloudProjectManager, cloudProject).create()
                    ?: throw PrepareUploadInfoFailedException("prepare cloud project failed, projectId: $projectId")
            }

            is TemplateProject -> {
                // Without an update time the template is requested with "1"
                val metaProjectPath = dependencies.cloudRepository.getMetaFilePath(
                    projectId,
                    project.updateTime?.toString() ?: "1"
                ) ?: throw PrepareUploadInfoFailedException("load template project meta failed, projectId: $projectId")
                // coroutineScope returns only after all work launched in it completes, so the
                // upload result is final here.
                coroutineScope {
                    CloudMetaUploadTask(File(metaProjectPath), projectId, dependencies.metaStore).upload(this)
                } ?: throw PrepareUploadInfoFailedException("load template project meta failed, projectId: $projectId")
            }

            else -> throw PrepareUploadInfoFailedException("get local project failed, projectId: $projectId")
        }

        // A null extraInfo or resource list gives an empty list, and entries that toUnifiedModel
        // rejects are dropped.
        val usedResourceUsed = cloudProject.extraInfo?.cloudResources.orEmpty().mapNotNull {
            it.toUnifiedModel()
        }
        // The cover path is the project's own path, and the file size is fixed at 0.
        return UploadState(
            cloudProject,
            projectType,
            ShareProjectConfig(
                coverPath = project.path,
                projectFileSize = 0,
                type = sharePageType,
                projectName = project.name,
                projectId = projectId,
                resource = usedResourceUsed,
            ),
        )
    }
}

/** A collected resource as the share page lists it; null without an eTag, a type or a size. */
internal fun CloudResourcesBean.toUnifiedModel(): UnifiedCloudResourceModel? {
    // Reading each property once into a local lets the null checks below smart-cast the values
    // passed to the constructor.
    val tag = eTag
    val kind = type
    val bytes = size
    // Empty strings are rejected too, so an eTag "abc" with type "" and size 10 gives null.
    return if (tag.isNullOrEmpty() || kind.isNullOrEmpty() || bytes == null) null else UnifiedCloudResourceModel(tag, kind, bytes)
}
