/*
 * Declares the Retrofit endpoints for operational positions, upload tokens and web preload items,
 * all relative to the base URL named on the interface annotation. The two fixed-code GETs fix the
 * codes query in the path and return Flows. getOperationalPositions takes any codes value. The
 * upload-token and preload calls are suspend functions that return the decoded body directly.
 */
package ai.video.cyvevia.api.ops

import ai.video.cyvevia.api.ops.data.Activity
import ai.video.cyvevia.api.ops.data.ConfigResponse
import ai.video.cyvevia.api.ops.data.OperationPositionData
import ai.video.cyvevia.api.ops.data.RequireTokenInfo
import ai.video.cyvevia.api.ops.data.UpdateResponse
import ai.video.cyvevia.api.ops.data.UploadTokenModel
import ai.video.cyvevia.api.ops.data.WebPreloadItem
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

@BaseUrl(defaultUrl = "https://api.example/")
interface OpsApi {
    /// 全局配置
    @GET("/v1/operational-positions?codes=custom-config")
    fun getCustomConfig(): Flow<ConfigResponse>

    /// 配置更新
    @GET("/v1/operational-positions?codes=android-update")
    fun getAndroidUpdate(): Flow<UpdateResponse>

    /**
     * The result maps each key of the response object to an array of positions whose activities
     * decode as plain Activity, and any entry may be null.
     */
    @GET("/v1/operational-positions")
    fun getOperationalPositions(
        @Query("codes") codes: String,
    ): Flow<Map<String, Array<OperationPositionData<Activity>>?>>

    /**
     * Sends RequireTokenInfo as the JSON body, with the identity Content-Encoding header marking
     * that body as not encoded.
     */
    @Headers(value = ["Content-Encoding: identity"])
    @POST("/v1/upload/token")
    suspend fun getUploadToken(
        @Body info: RequireTokenInfo
    ): UploadTokenModel

    @GET("/v1/h5/preload")
    suspend fun getH5Preload(): List<WebPreloadItem>
}
