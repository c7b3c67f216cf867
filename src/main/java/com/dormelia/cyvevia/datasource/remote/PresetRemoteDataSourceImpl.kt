/*
 * Fetches a page of presets from the remote preset API and turns every exception into a
 * Result.failure whose message is a fixed error tag, so callers branch on the message text rather
 * than on exception types. HTTP errors are classified first by the code in the JSON error body,
 * then by the HTTP status.
 */
package com.dormelia.cyvevia.datasource.remote

import api.ApiHolder
import ai.video.cyvevia.api.preset.data.FetchPresetParams
import ai.video.cyvevia.api.preset.data.PresetResponse
import ai.video.cyvevia.api.preset.data.ResponseBody
import com.squareup.moshi.Moshi
import java.io.IOException
import retrofit2.HttpException

class PresetRemoteDataSourceImpl : RemotePresetDataSource {

    override suspend fun fetchPresetPage(id: String, source: String, page: Int): Result<PresetResponse> {

        return try {
            // The request body has only the two fields that FetchPresetParams' adapter writes: the
            // caller's [page] (0 import, 1 query, 2 download) under "mock", and the source.
            Result.success(ApiHolder.presetApi.fetchPreset(id, FetchPresetParams(mock = page, source = source)))
        } catch (e: Exception) {
            // 统一的错误映射逻辑
            when (e) {
                is IOException -> Result.failure(Exception("NETWORK_ERROR"))
                is HttpException -> {
                    // The error body may be null; then bodyData stays null and the login check
                    // below is false.
                    val response = e.response()?.errorBody()
                    var isNeedLogin = false
                    try {
                        val bodyData = if (response != null) {
                            val bodyStr = response.string()
                            val _moshi = Moshi.Builder().build()
                            _moshi.adapter(ResponseBody::class.java).fromJson(bodyStr)
                        } else {
                            null
                        }

                        // 使用 Moshi 提取错误码
                        isNeedLogin = bodyData?.code == FailedReason.NEED_LOGIN.code
                    } catch (_: Exception) {
                        // 解析失败不处理
                    } finally {
                        // Closed in finally so the body is released whether parsing succeeded,
                        // threw, or was skipped.
                        response?.close()
                    }

                    // The login check uses the code parsed from the body, while the branches below
                    // use the HTTP status. A body code therefore wins: status 500 with a body code
                    // equal to NEED_LOGIN yields NEED_LOGIN.
                    if (isNeedLogin) {
                        Result.failure(Exception("NEED_LOGIN"))
                    } else {
                        // Any status matching neither listed code falls back to SERVER_ERROR,
                        // including when the body failed to parse.
                        when (e.code()) {
                            FailedReason.REQUEST_CLOUD_PROJECT_NOT_FOUND.code -> {
                                Result.failure(Exception("CLOUD_PROJECT_NOT_FOUND"))
                            }
                            FailedReason.PARAM_ERROR.code -> {
                                Result.failure(Exception("PARAM_ERROR"))
                            }
                            else -> Result.failure(Exception("SERVER_ERROR"))
                        }
                    }
                }
                else -> Result.failure(Exception("UNKNOWN_ERROR"))
            }
        }
    }

    /**
     * Calls deletePreset with presetId and returns true once it completes. Unlike fetchPresetPage,
     * any exception propagates to the caller.
     */
    override suspend fun fetchPresetDetail(presetId: String): Boolean {
        ApiHolder.presetApi.deletePreset(presetId)
        return true;
    }
}
