/*
 * Declares the Retrofit endpoints of the operations service: three digest calls keyed by a
 * position code in the path, and three detail calls keyed by an ids query. The digest calls carry
 * PGETag. Two of them return a Flow, which needs a Flow call adapter in the Retrofit setup, while
 * the other four are suspend functions that use Retrofit's built-in coroutine support.
 */
package us.renbenix.pgops.api

import kotlinx.coroutines.flow.Flow

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl
import us.renbenix.pgnetwork.interceptor.pgheader.PGETag
import us.renbenix.pgops.model.OperationPositionData
import us.renbenix.pgops.model.OpsCategory
import us.renbenix.pgops.model.OpsCategoryPlanDetail
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPlanDetail
import us.renbenix.pgops.model.OpsMaterialResultModel
import us.renbenix.pgops.model.OpsPlanModel
import us.renbenix.pgops.model.OpsResultModel

@BaseUrl(defaultUrl = "https://ops-api.example/")
interface OpsApi {
    /**
     * Retrofit leaves out any Query parameter passed as null, so a null vipStatus or cates drops
     * that key from the request URL.
     */
    companion object {
        /**
         * Each path starts with a slash, so Retrofit resolves it from the host root of the base
         * URL, and {positionCode} is filled from the matching Path parameter.
         */
        const val URL_CATEGORY_DIGEST = "/v4/material-positions/{positionCode}/categories"
        const val URL_MATERIAL_DIGEST = "/v4/material-positions/{positionCode}/materials"
        const val URL_OPERATION_ACTIVITY_DIGEST = "/v4/operational-positions/{positionCode}/activities"
    }

    /** 分类摘要 */
    @PGETag
    @GET(URL_CATEGORY_DIGEST)
    fun getCategoriesDigest(
        @Path("positionCode") code: String,
        @Query("vipStatus") vipStatus: String?
    ): Flow<OpsResultModel<OpsPlanModel<OpsCategoryPlanDetail>>>

    /** 素材信息获取 */
    @PGETag
    @GET(URL_MATERIAL_DIGEST)
    fun getMaterialListDigest(
        @Path("positionCode") code: String, // 输入运营位code
        @Query("vipStatus") vipStatus: String?,
        @Query("cates") cates: String?,
    ): Flow<OpsResultModel<OpsPlanModel<OpsMaterialPlanDetail>>>

    /** 运营位活动摘要 */
    @PGETag
    @GET(URL_OPERATION_ACTIVITY_DIGEST)
    suspend fun getOperationalActivityDigest(
        @Path("positionCode") code: String,
        @Query("vipStatus") vipStatus: String?
    ): OpsResultModel<OperationPositionData<OpsCategoryPlanDetail>>

    /** 物料详情获取-分类 */
    @GET("/v4/material-positions/categories/detail")
    suspend fun getCategoryDetail(@Query("ids") ids: String): OpsResultModel<OpsCategory>

    /** 物料详情获取-素材 */
    @GET("/v4/material-positions/materials/detail")
    suspend fun getMaterialDetail(@Query("ids") ids: String): OpsMaterialResultModel<OpsMaterial>

    /** 物料详情获取-运营活动 */
    @GET("/v4/operational-positions/activities/detail")
    suspend fun getOperationalActivityDetail(@Query("ids") ids: String): OpsMaterialResultModel<OpsMaterial>
}
