/*
 * Prepares a project for cloud sharing. It checks the account's project cloud space, registers the
 * project and its resource list with the project API, uploads the cover image, marks the upload as
 * done and builds the share information with a short link. The response from createCloudProject is
 * the hand-off point: its upload tokens drive UploadProjectResources, and its project id, cover,
 * author, duration and frame size feed buildProjectInfo. Each API failure is rethrown as its own
 * exception type, so callers can tell which step failed.
 */
package app.cloud.project

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.home.model.ProjectOwnerType
import ai.cyvevia.video.home.usecase.exception.CloudSpaceNotEnoughException
import ai.cyvevia.video.home.usecase.exception.CoverImageUploadFailedException
import ai.cyvevia.video.home.usecase.exception.CreateCloudProjectFailedException
import ai.cyvevia.video.home.usecase.exception.NotifyUploadCompleteFailedException
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import ai.cyvevia.video.uploader.UploadUtils
import ai.video.cyvevia.api.ops.data.UploadFileType
import ai.video.cyvevia.api.project.data.ShortLinkModel
import ai.video.cyvevia.api.project.data.cloud.CloudResource
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import ai.video.cyvevia.api.project.data.cloud.CreateCloudProjectParam
import ai.video.cyvevia.api.project.data.cloud.CreateCloudProjectResponse
import api.ApiHolder
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import task.DispatcherTask as ActivityCallback
import us.renbenix.cyvevia.repository.CloudProjectRepository
import kotlin.math.roundToInt
import java.io.File

/**
 * fileUploader sends the cover, shareCloudProject creates the short link, and
 * cloudProjectRepository is read by UploadProjectResources to fetch resources that have no local
 * copy.
 */
class CloudProjectShareUseCase internal constructor(
    internal val fileUploader: ActivityCallback,
    internal val store: ResourceFolderMetaStore,
    internal val shareCloudProject: CancelCallback,
    internal val qrCode: com.google.zxing.a_2,
    internal val cloudProjectRepository: CloudProjectRepository,
    internal val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Throws CloudSpaceNotEnoughException unless the requested bytes fit strictly inside the free
     * space, which is validatedSize minus usedSize; resources with a null size count as zero.
     */
    internal suspend fun checkCloudSpace(resource: List<CloudResourcesBean>, withResource: Boolean) {
        val cloudSpaceCapacity = ApiHolder.userApi.getCloudSpaceCapacity("Project")
        val hasAvailableSize = cloudSpaceCapacity.validatedSize - cloudSpaceCapacity.usedSize
        var totalRequestSize = 0L

        resource.forEach {
            // Without withResource only META entries are charged, the same rule createCloudProject
            // uses when it filters. For example, with 400 bytes free, a 100-byte META and a
            // 300-byte video total 400 and fail when withResource is true, but total 100 and pass
            // when it is false.
            val fileSize = if (withResource || it.type == CloudResourceType.META.description) {
                it.size
            } else {
                0L
            }
            totalRequestSize += fileSize ?: 0L
        }

        // The check is <= 0, so a request that exactly uses up the free space is rejected too.
        if (hasAvailableSize - totalRequestSize <= 0) {
            throw CloudSpaceNotEnoughException("cloud space not enough")
        }
    }

    internal suspend fun createCloudProject(
        bean: CloudProjectBean,
        config: ShareProjectConfig,
        resources: List<CloudResourcesBean>,
        cover: String,
        author: String
    ): CreateCloudProjectResponse {
        // Entries lacking a path, size, eTag or type are dropped silently rather than failing the
        // request.
        val cloudResources = resources.mapNotNull {

            val eTag = it.eTag
            val size = it.size
            val resourceType = it.type
            val resourcePath = it.path

            if (resourcePath.isNullOrEmpty()) {
                return@mapNotNull null
            }

            if (size == null || eTag.isNullOrEmpty()) {
                return@mapNotNull null
            }

            if (resourceType.isNullOrEmpty()) {
                return@mapNotNull null
            }

            // META entries get a freshly generated Project-...json name on every call, so their
            // cloud name does not follow the local file; other types keep the file name of their
            // local path.
            val resourceName = if (resourceType == CloudResourceType.META.description) {
                com.huawei.hms.activity.ActivityUtils.concatThree(
                    "Project-",
                    com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)"),
                    ".json"
                )
            } else {
                File(resourcePath).name
            }

            CloudResource(
                type = resourceType,
                name = resourceName,
                etag = eTag,
                size = size
            )
        }.let {
            // Filtering runs after mapping, so without withResource only metadata entries are
            // registered, matching what checkCloudSpace charged.
            if (config.withResource) {
                it
            } else {
                it.filter { resource -> resource.type == CloudResourceType.META.description }
            }
        }
        // The frame size is joined with "x", so [1920, 1080] becomes "1920x1080". buildProjectInfo
        // splits it back. The duration goes in milliseconds, as the cloud list reads it.
        val param = CreateCloudProjectParam(
            config.projectName,
            cover,
            true,
            author,
            (bean.duration * 1000).roundToInt(),
            bean.fullFrameSize.joinToString(separator = "x"),
            bean.fps,
            guid = bean.id,
            resource = cloudResources
        )

        // Any failure, whatever its cause, becomes CreateCloudProjectFailedException with a fixed
        // message, and the original exception is not attached.
        try {
            return ApiHolder.projectApi.createCloudProject(param)
        } catch (exception: Exception) {
            throw CreateCloudProjectFailedException("create cloud project failed")
        }
    }

    /**
     * Unlike createCloudProject, this wrapper keeps the original exception message when there is
     * one.
     */
    internal suspend fun notifyUploadComplete(projectId: String) {
        try {
            ApiHolder.projectApi.updateCloudProjectUploaded(projectId)
        } catch (exception: Exception) {
            throw NotifyUploadCompleteFailedException(exception.message ?: "notify upload complete failed")
        }
    }

    internal suspend fun buildProjectInfo(
        response: CreateCloudProjectResponse,
        projectType: ProjectType,
        config: ShareProjectConfig
    ): ShareProjectInfo.Project {
        val cloudProjectId = response.project.id
        // The short link is created in the coroutine context of shareCloudProject's scope rather
        // than the caller's; its link and code become the shortLink and code fields.
        val shareLinkModel: ShortLinkModel = withContext(shareCloudProject.scope.coroutineContext) {
            shareCloudProject.createShortLink(config, cloudProjectId)
        }

        // "1920x1080" gives width 1920 and height 1080. A missing or non-numeric part gives 0, and
        // a value without "x" such as "720" is used for both width and height.
        val splited = response.project.frameSize?.split("x")

        // A null cover or author becomes an empty string. Name, description, juice amount, file
        // size and resource come from config, not from the server response.
        return ShareProjectInfo.Project(
            cloudProjectId,
            config.projectName,
            response.project.cover ?: "",
            response.project.author ?: "",
            "",
            shareLinkModel.shortLink,
            config.projectDescription,
            shareLinkModel.code,
            ProjectOwnerType.SelfCreatedCloud,
            config.juiceAmount,
            response.project.duration,
            splited?.firstOrNull()?.toIntOrNull() ?: 0,
            splited?.lastOrNull()?.toIntOrNull() ?: 0,
            config.projectFileSize,
            projectType.value,
            config.resource
        )
    }

    /**
     *  上传封面
     */
    internal suspend fun uploadCoverImage(config: ShareProjectConfig): String = when {
        // With no cover path, or a path to a missing file, a fixed default cover address is
        // returned and nothing is uploaded.
        config.coverPath.isNullOrEmpty() || !com.huawei.hms.activity.ActivityUtils.fileExists(config.coverPath) -> {
            "https://cover.example/default_project_cover"
        }

        else -> {
            try {
                // The etag is computed from the cover path and passed to the uploader, whose
                // returned string is the method's result; a failure in either call becomes
                // CoverImageUploadFailedException.
                val etag = UploadUtils.computeEtag(config.coverPath)
                fileUploader.upload(config.coverPath, etag, UploadFileType.IMAGE)
            } catch (exception: Exception) {
                throw CoverImageUploadFailedException("upload cover image failed")
            }
        }
    }
}
