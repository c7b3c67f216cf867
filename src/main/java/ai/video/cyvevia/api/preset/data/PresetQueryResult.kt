/*
 * Holds a list of preset entries, which is null when absent.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresetQueryResult(
    @Json(name = "entities")
    val entities: List<PresetQueryItem>?
)
