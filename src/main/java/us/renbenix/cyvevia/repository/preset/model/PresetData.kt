/*
 * Holds one preset as Moshi reads and writes it. Only duration and version have no default, so
 * PresetDataJsonAdapter throws when either key is absent; any other missing key takes its default.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresetData(

        @Json(name = "id")
        val id: String = "",

        @Json(name = "duration")
        val duration: Float,

        @Json(name = "tracks")
        val tracks:List<PresetTrack> = emptyList(),

        @Json(name = "version")
        val version: Int,

        @Json(name = "fps")
        val fps:Int = 0,

        @Json(name = "mode")
        val mode: Int = 0,

        @Json(name = "appVersion")
        val appVersion: String = "",

        @Json(name = "engineVersion")
        val engineVersion: String = "",
)
