/*
 * Holds a begin and end pair of Long values for JSON.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Period(
    val begin: Long,
    val end: Long
)
