package ai.video.cyvevia.api.project.data.cloud

import ai.video.cyvevia.api.project.data.ProjectDetailData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 创建项目返回
 */
@JsonClass(generateAdapter = true)
data class CreateCloudProjectResponse(
    @Json(name = "project") val project: ProjectDetailData,
    @Json(name = "uploadToken") val uploadToken: List<CloudProjectUploadToken>, )
