/*
 * Declares a Retrofit call that fetches the region record, holding a region, a domain and an
 * interval time, with a suspending GET.
 */
package ai.video.cyvevia.api.region

import ai.video.cyvevia.api.region.data.RegionInfoModel

import retrofit2.http.GET

import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

@BaseUrl(defaultUrl = "https://api.example/")
interface RegionApi {

    /**
     * ### 获取本地设置参数
     *
     * 获取本地区域信息
     *
     * @return RegionInfoModel
     */
    @GET("/usercenter/v1/region")
    suspend fun getRegion(): RegionInfoModel
}
