/*
 * Holds a photo's path and optional cutout data for JSON storage through Moshi.
 */
package us.renbenix.cyvevia.database.model

import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhotoContentEntity(
    val path: String,
    val cutoutInfo: CutoutInfo? = null
)
