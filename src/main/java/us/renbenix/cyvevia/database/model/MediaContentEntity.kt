/*
 * Holds one media layer's id, offset and size, plus an optional remote resource id that defaults
 * to null.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaContentEntity(
    val layerId: String,
    val offset: Int,
    val width: Int,
    val height: Int,
    val remoteResourceId: String? = null
)
