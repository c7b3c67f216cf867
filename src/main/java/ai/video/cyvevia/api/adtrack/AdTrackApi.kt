/*
 * Retrofit service that posts ad tracking events. The BaseUrl annotation supplies the host, and
 * the header marks the request body as not compressed.
 */
package ai.video.cyvevia.api.adtrack

import ai.video.cyvevia.api.adtrack.data.ReportTrackRequestData
import result.ReportTrackResult
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

@BaseUrl(defaultUrl = "https://backend.example/")
interface AdTrackApi {

    /**
     * 上报广告追踪事件。
     */
    @Headers("Content-Encoding: identity")
    @POST("/v1/ad-track/report")
    suspend fun reportTrack(
        @Body data: ReportTrackRequestData
    ): ReportTrackResult
}
