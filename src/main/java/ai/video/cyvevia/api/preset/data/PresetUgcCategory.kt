/*
 * Moshi model for a list of preset categories, where each Item maps one JSON entry; only id and
 * name are required, and the JSON key pp_name is read into ppName.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresetUgcCategory(
    @Json(name = "items") val items: List<Item>?
) {
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "parent") val parent: String?,
        @Json(name = "parentId") val parentId: String?,
        @Json(name = "pp_name") val ppName: String?,
        @Json(name = "priority") val priority: Int?,
        @Json(name = "trackId") val trackId: String?
    )
}
