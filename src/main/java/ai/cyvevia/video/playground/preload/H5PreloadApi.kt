/*
 * A Retrofit call that fetches a full URL and streams the response body without buffering it.
 */
package ai.cyvevia.video.playground.preload

import network.ConvertibleValue
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface H5PreloadApi {
    @GET
    @Streaming
    suspend fun downloadH5Preload(@Url url : String): ConvertibleValue
}
