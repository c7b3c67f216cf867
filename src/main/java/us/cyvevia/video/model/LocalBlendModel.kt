/*
 * Immutable blend mode record; Moshi reads and writes its JSON form through a generated adapter.
 */
package us.cyvevia.video.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalBlendModel(
    val id: String,
    val type: String,
    val name: String,
    val enable: Boolean,
    val opacity: String,
    val category: Int
)
