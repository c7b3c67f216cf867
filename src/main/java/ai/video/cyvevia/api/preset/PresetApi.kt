/*
 * Declares the preset endpoints as suspending Retrofit calls: saving, hiding and editing a preset,
 * fetching one by id or several by ids, paging through searches with a scroll cursor, and reading
 * editor-panel categories and their paged contents. Each path starts with a slash, so Retrofit
 * resolves it from the root of the client's host.
 */
package ai.video.cyvevia.api.preset

import ai.video.cyvevia.api.preset.data.CreatePresetData
import ai.video.cyvevia.api.preset.data.FetchPresetParams
import ai.video.cyvevia.api.preset.data.ModifyPresetModel
import ai.video.cyvevia.api.preset.data.PresetQueryPageResult
import ai.video.cyvevia.api.preset.data.PresetQueryResult
import ai.video.cyvevia.api.preset.data.PresetResponse
import ai.video.cyvevia.api.preset.data.PresetUgcCategory
import ai.video.cyvevia.api.preset.data.PresetUgcCategoryContent

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

@BaseUrl(defaultUrl = "https://backend.example/")
interface PresetApi {
    @Headers("Content-Encoding: identity")
    @POST("/v1/preset")
    suspend fun savePreset(@Body info: CreatePresetData): PresetResponse

    /**
     * Nothing is read from the response, and a non-success HTTP status surfaces as an exception
     * from the suspend call.
     */
    @Headers("Content-Encoding: identity")
    @POST("/v1/preset/hide/{id}")
    suspend fun deletePreset(@Path("id") id: String)

    /**
     * Sends the new name, price and comment for the preset named in the path and returns the
     * updated preset response.
     */
    @Headers("Content-Encoding: identity")
    @POST("/v1/preset/meta/{id}")
    suspend fun modifyPresetMeta(
        @Path("id") id: String,
        @Body info: ModifyPresetModel
    ): PresetResponse

    /**
     * Retrofit leaves a null source out of the query string; ids travels as a single string value.
     */
    @GET("/v1/preset/listByIds")
    @Headers("Content-Encoding: identity")
    suspend fun getPresetList(
        @Query("source") source: String?,
        @Query("ids") ids: String,
    ): PresetQueryResult

    /**
     * A null scrollId is left out of the query, so that request carries no cursor.
     */
    @GET("/v1/preset/search/scroll")
    @Headers("Content-Encoding: identity")
    suspend fun queryPresetList(
        @Query("sort") sort: String?,
        @Query("view") view: Boolean,
        @Query("own") own: Boolean,
        @Query("scrollID") scrollId: String?,
        @Query("pageSize") pageSize: Int
    ): PresetQueryPageResult

    @GET("/ugc/v1/operational-positions-ugc/in-editor-preset-panel-kol-made/categories")
    @Headers("Content-Encoding: identity")
    suspend fun getUgcCategories(): PresetUgcCategory

    @GET("/ugc/v1/operational-positions-ugc/in-editor-preset-panel-kol-made/{cateID}/contents")
    @Headers("Content-Encoding: identity")
    suspend fun getUgcCategoryContent(
        @Path("cateID") id: String,
        @Query("scrollID") scrollId: String?,
        @Query("pageSize") pageSize: Int,
        @Query("dataType") dataType: String
    ): PresetUgcCategoryContent

    /**
     * Reads one preset by id, with mock and source sent as a JSON body instead of query
     * parameters.
     */
    @Headers("Content-Encoding: identity")
    @POST("/v1/preset/{id}")
    suspend fun fetchPreset(@Path("id") id: String, @Body params: FetchPresetParams): PresetResponse
}
