/*
 * Prepares a cloud project for upload by first resolving its track colors. Unless the share config
 * already has resources, the project json goes to the temporary meta file, and that file becomes
 * the project's only META resource. The updated project returns with a share config whose resource
 * list matches.
 */
package app.cloud.project

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.shareresults.ResultConverter
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean
import com.qiniu.android.utils.Etag
import app.cyvevia.convert.ColorResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import editpanel2.ClickActionHandler

internal class UploadToCloudCoroutine(
    private val scope: CoroutineScope,
    private val project: CloudProjectBean,
    private val shareInfo: ShareProjectConfig,
    private val metaStore: ResourceFolderMetaStore,
) {
    suspend fun upload(): Pair<CloudProjectBean, ShareProjectConfig> {
        // Throws if the scope is no longer active, before any track or file work starts.
        scope.ensureActive()

        ColorResolver.resolveTracks(
            project.tracks,
            ClickActionHandler(ResultConverter(kind = 14), id = 0x0008),
        )
        // With withResource set, the project and share config come back unchanged except for the
        // track color step.
        if (shareInfo.withResource) {
            return project to shareInfo
        }

        // Writes the project meta json to a temporary file and registers it as a META resource
        val resource = with(ProjectMetaFiles.metaFile(metaStore.resourceFolderProvider)) {
            val projectStr = project.json()
            val resource = CloudResourcesBean(
                eTag = Etag.data(projectStr.toByteArray()),
                path = absolutePath,
                localFile = absolutePath,
                size = projectStr.toByteArray().size.toLong(),
                status = "Initialized",
                type = CloudResourceType.META.description,
            )
            // A null extraInfo stays null, so the written json then lists no resource.
            val extraInfo = project.extraInfo?.copy(cloudResources = listOf(resource))
            val newProject = project.copy(extraInfo = extraInfo)
            ProjectMetaFiles.writeText(this, newProject.json())
            newProject to listOf(resource)
        }
        val (newProject, resources) = resource
        val newShare = shareInfo.copy(
            resource = resources.mapNotNull { it.toUnifiedModel() },
        )

        return newProject to newShare
    }
}
