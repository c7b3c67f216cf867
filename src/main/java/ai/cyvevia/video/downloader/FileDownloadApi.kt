/*
 * Retrofit endpoints for streamed downloads, either by id under the VideoBeats path or by a full
 * URL.
 */
package ai.cyvevia.video.downloader

import network.ConvertibleValue
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileDownloadApi {

    @Streaming
    @GET("VideoBeats/{id}")
    suspend fun downloadResource(@Path("id") fileId: String): ConvertibleValue

    @Streaming
    @GET
    suspend fun downloadResourceByUrl(@Url url: String): ConvertibleValue
}
