/*
 * Declares the suspend Retrofit endpoints for cloud projects, short links and UGC source lookups,
 * each returning one of the data-package types or, for the uploaded and delete calls, nothing.
 * Callers page through project lists, create, share, modify and delete projects by id, fetch
 * download URLs for their own or shared projects, and turn short-link codes back into the
 * sourceID, type and source fields they were created from. Every call except the list one sends
 * Content-Encoding: identity.
 */
package ai.video.cyvevia.api.project

import ai.video.cyvevia.api.project.data.CloudProjectsResponse
import ai.video.cyvevia.api.project.data.CreateShorLinkInfo
import ai.video.cyvevia.api.project.data.GetProjectDetailRequestData
import ai.video.cyvevia.api.project.data.ParseShortCodeData
import ai.video.cyvevia.api.project.data.ProjectDetailData
import ai.video.cyvevia.api.project.data.ProjectDownloadUrlItem
import ai.video.cyvevia.api.project.data.ShortLinkModel
import ai.video.cyvevia.api.project.data.UgcSourceInfo
import ai.video.cyvevia.api.project.data.cloud.CreateCloudProjectParam
import ai.video.cyvevia.api.project.data.cloud.CreateCloudProjectResponse
import ai.video.cyvevia.api.project.data.cloud.ModifyCloudProjectParam
import ai.video.cyvevia.api.project.data.cloud.ShareCloudProjectParam

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

/**
 * The BaseUrl annotation gives the default host that these paths are resolved against.
 */
@BaseUrl(defaultUrl = "https://video-beats-api.dormelia.com/")
interface ProjectApi {

    /**
     * CloudProjectsResponse carries a scrollID field with the same name as this query parameter;
     * when ids, scrollID or own is null, Retrofit leaves it out of the URL.
     */
    @GET("/v1/cloud-project/search/scroll")
    suspend fun getCloudProjectList(
        @Query("active") active: Boolean,
        @Query("ids") ids: String?,
        @Query("scrollID") scrollId: String?,
        @Query("own") own: Boolean?,
        @Query("pageSize") pageSize: Int
    ): CloudProjectsResponse

    /**
     * Content-Encoding: identity marks the JSON body as sent uncompressed; the response type is
     * the same one modifyCloudProjectMetadata returns.
     */
    @POST("/v1/cloud-project")
    @Headers("Content-Encoding: identity")
    suspend fun createCloudProject(
        @Body param: CreateCloudProjectParam,
    ): CreateCloudProjectResponse

    /**
     * The body has the same three fields, sourceID, type and source, that parseCode returns for a
     * code.
     */
    @POST("/v1/short-link")
    @Headers("Content-Encoding: identity")
    suspend fun createShortLink(
        @Body param: CreateShorLinkInfo,
    ): ShortLinkModel

    /**
     * Download URLs for a project by id; getShareProjectDownloadUrl is the counterpart under the
     * share path.
     */
    @GET("/v1/cloud-project/{id}/downloadurl")
    @Headers("Content-Encoding: identity")
    suspend fun getOwnProjectDownloadUrl(
        @Path("id") id: String,
    ): List<ProjectDownloadUrlItem>

    /**
     * The response body is returned as a plain String, not a model.
     */
    @POST("/v1/cloud-project/{id}/share")
    @Headers("Content-Encoding: identity")
    suspend fun shareCloudProject(
        @Path("id") id: String,
        @Body param: ShareCloudProjectParam
    ): String

    /**
     * A POST to the scan path; a GetProjectDetailRequestData built with no arguments sends mock 0
     * and source "app".
     */
    @POST("/v1/cloud-project/{id}/scan")
    @Headers("Content-Encoding: identity")
    suspend fun getShareProjectDetails(
        @Path("id") id: String,
        @Body getProjectDetailRequestData: GetProjectDetailRequestData
    ): ProjectDetailData

    @GET("/v1/cloud-project/{id}/share/downloadurl")
    @Headers("Content-Encoding: identity")
    suspend fun getShareProjectDownloadUrl(
        @Path("id") id: String,
    ): List<ProjectDownloadUrlItem>

    /**
     * Returns Unit, so the caller learns the outcome only from normal return or a thrown
     * exception.
     */
    @POST("/v1/cloud-project/{id}/uploaded")
    @Headers("Content-Encoding: identity")
    suspend fun updateCloudProjectUploaded(
        @Path("id") id: String,
    )

    /**
     * Deletion is a POST to a delete path, not an HTTP DELETE.
     */
    @POST("/v1/cloud-project/{id}/delete")
    @Headers("Content-Encoding: identity")
    suspend fun removeCloudProject(@Path("id") id: String)

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than from the host root.
     */
    @POST("v1/cloud-project/{id}/metadata")
    @Headers("Content-Encoding: identity")
    suspend fun modifyCloudProjectMetadata(
        @Path("id") id: String, @Body param: ModifyCloudProjectParam
    ): CreateCloudProjectResponse

    /**
     * sourceIDs goes into the query as one String value.
     */
    @GET("/ugc/v1/content/info/{sourceType}/bysourceinfo")
    @Headers("Content-Encoding: identity")
    suspend fun getUgcSourceInfo(
        @Path("sourceType") sourceType: String,
        @Query("sourceIDs") sourceIds: String
    ): UgcSourceInfo

    /**
     * Uses a GET on the same path that createShortLink posts to, with the code as a query
     * parameter.
     */
    @GET("/v1/short-link")
    @Headers("Content-Encoding: identity")
    suspend fun parseCode(
        @Query("code") code: String
    ): ParseShortCodeData
}
