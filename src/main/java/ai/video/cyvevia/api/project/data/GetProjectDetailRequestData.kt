/*
 * Holds the scan request body; without arguments it sends mock 0 and source "app".
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProjectDetailRequestData(@Json(name = "mock") val mock: Int = 0,
                                       @Json(name = "source") val source: String? = "app")
