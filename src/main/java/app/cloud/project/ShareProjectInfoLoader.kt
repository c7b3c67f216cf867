/*
 * Builds share info for a project by loading the local project, fetching the cloud share details
 * with an id taken from it, and mapping the response into ShareProjectInfo.Project with defaults
 * for absent fields.
 */
package app.cloud.project

import ai.cyvevia.video.home.model.ProjectOwnerType
import ai.cyvevia.video.home.usecase.exception.CloudProjectNotExistException
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import ai.cyvevia.video.template.usecase.FailedReason
import ai.video.cyvevia.api.preset.data.ResponseBody
import ai.video.cyvevia.api.project.data.GetProjectDetailRequestData
import app.api.ApiHolder
import com.renbenix.cyvevia.model.domain.ProjectType
import com.squareup.moshi.Moshi
import retrofit2.HttpException

class ShareProjectInfoLoader(
    private val repositoryHolder: ProjectRepositoryHolder,
    private val projectId: String,
    private val projectType: ProjectType,
) {
    suspend fun load(): ShareProjectInfo.Project {
        val localProject = repositoryHolder.projectRepository.createProjectByType(projectId, projectType = projectType)
            ?: throw IllegalArgumentException("Project not found with projectId = $projectId")
        // The value of updatedAt serves as the cloud project id, and an empty string is rejected.
        val cloudProjectId = localProject.updatedAt.apply {
            if (length <= 0) throw IllegalArgumentException("cloud project id is invalid!")
        }
        // onFailure rethrows every failure, so getOrThrow only returns a success. For HTTP errors
        // the code is the business code parsed from the error body, falling back to the HTTP
        // status when there is no body or no code in it.
        val cloudProject = runCatching {
            ApiHolder.projectApi.getShareProjectDetails(cloudProjectId, GetProjectDetailRequestData())
        }.onFailure { error ->
            if (error is HttpException) {
                // 优先使用错误响应体中的业务错误码
                val code = error.response()?.errorBody()?.use { body ->
                    Moshi.Builder().build().adapter(ResponseBody::class.java).fromJson(body.string())?.code
                        ?: error.code()
                } ?: error.code()
                // Only this code becomes CloudProjectNotExistException, and every other failure is
                // rethrown unchanged.
                if (code == FailedReason.CLOUD_PROJECT_NOT_FOUND.code) throw CloudProjectNotExistException("cloud project not exist")
            }
            throw error
        }.getOrThrow()
        // Absent text fields become empty strings and numbers become 0. assetId is the text after
        // the last slash of the app link. A frameSize of 1920x1080 gives width 1920 and height
        // 1080, while one without an x gives 0 for both.
        return ShareProjectInfo.Project(
            localProject.id,
            name = cloudProject.name ?: "",
            cloudCover = cloudProject.cover ?: "",
            author = cloudProject.author ?: "",
            avatar = "",
            shortLink = cloudProject.shortLink?.appLink ?: "",
            comment = cloudProject.share?.comment ?: "",
            assetId = cloudProject.shortLink?.appLink?.substringAfterLast("/") ?: "",  // 工具内是assetId
            type = ProjectOwnerType.OthersCreatedLocal,
            tags = emptyList(),
            juiceValue = cloudProject.share?.juiceAmount ?: 0,
            videoDuration = cloudProject.duration,
            width = cloudProject.frameSize?.substringBefore("x", "")?.toIntOrNull() ?: 0,
            height = cloudProject.frameSize?.substringAfter("x", "")?.toIntOrNull() ?: 0,
            size = cloudProject.resource?.sumOf { it.size?.toLong() ?: 0L } ?: 0L,
            type2 = projectType.value,
        )
    }
}
