/*
 * Retrofit interface for the collection service: it fetches the collection config and uploads a
 * raw request body, each result arriving as a Flow of a wrapped response.
 */
package us.renbenix.pgcollect.api

import okhttp3.RequestBody

import kotlinx.coroutines.flow.Flow

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import us.renbenix.pgcollect.config.Config
import us.renbenix.pgcollect.config.NetworkResponse
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

@BaseUrl(defaultUrl = "https://collect.example/")
interface CollectApiService {

    @GET("/v1/api/configs")
    fun getConfigs(): Flow<NetworkResponse<Config>>


    @POST("/v1/api/upload")
    fun upload(@Body bodyBytes: RequestBody): Flow<NetworkResponse<String>>

}
