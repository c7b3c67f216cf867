/*
 * Body for fetching one preset, carrying the mock and source values.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchPresetParams(
    val mock: Int,
    val source: String
)
