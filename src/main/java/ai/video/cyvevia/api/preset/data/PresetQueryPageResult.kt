/*
 * Holds one page of preset entries together with a scrollID string. Both fields may be null.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresetQueryPageResult(
    @Json(name = "scrollID")
    val scrollID: String?,
    @Json(name = "entities")
    val entities: List<PresetQueryItem>?
)
