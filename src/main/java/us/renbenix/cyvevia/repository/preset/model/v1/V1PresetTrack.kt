/*
 * Holds a preset track's elements; a missing "elements" key gives an empty list.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class V1PresetTrack(
    @Json(name = "elements") val elements: List<V1PresetElement> = emptyList(),
)
