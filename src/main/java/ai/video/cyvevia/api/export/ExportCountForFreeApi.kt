/*
 * Declares Retrofit calls under /v1/export/gift and /v1/waterfall. The record and config queries
 * both parse into ExportCountForFreeConfigResponse. Every call except exportCountBalance returns a
 * Flow; that one is a suspend function whose parsed body may be null. The two waterfall calls send
 * a JSON body and declare it uncompressed.
 */
package ai.video.cyvevia.api.export

import ai.video.cyvevia.api.export.data.ExportCountBalanceQueryParam
import ai.video.cyvevia.api.export.data.ExportCountConsumeRequestParam
import ai.video.cyvevia.api.export.data.ExportCountConsumeResponse
import ai.video.cyvevia.api.export.data.ExportCountForFreeConfigResponse
import ai.video.cyvevia.api.export.data.ExportCountForFreeRequestResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

/**
 * Paths start with a slash, so Retrofit resolves them from the host root and ignores any path in
 * the base URL. POST and GET on /v1/export/gift are separate calls.
 */
@BaseUrl(defaultUrl = "https://video-beats-api.dormelia.com/")
interface ExportCountForFreeApi {

    /**
     * 请求免费导出次数
     */
    @POST("/v1/export/gift")
    fun requestExportCount(): Flow<ExportCountForFreeRequestResult>

    /**
     * 查询免费导出记录
     */
    @GET("/v1/export/gift")
    fun exportCountRequestRecord(): Flow<ExportCountForFreeConfigResponse>

    /**
     * 查询免费导出配置
     */
    @GET("/v1/export/gift/config")
    fun exportCountConfig(): Flow<ExportCountForFreeConfigResponse>

    /**
     * 注册用户时请求免费导出次数
     */
    @POST("/v1/export/gift/register")
    fun requestExportCountWhenRegister(): Flow<ExportCountForFreeRequestResult>

    /**
     * 查询导出次数余额
     */
    @POST("/v1/waterfall/account")
    @Headers("Content-Encoding: identity")
    suspend fun exportCountBalance(@Body param: ExportCountBalanceQueryParam): ExportCountForFreeRequestResult?

    /**
     * 消耗导出次数
     */
    @POST("/v1/waterfall/consume")
    @Headers("Content-Encoding: identity")
    fun consumeExportCount(@Body param: ExportCountConsumeRequestParam): Flow<ExportCountConsumeResponse>


}
