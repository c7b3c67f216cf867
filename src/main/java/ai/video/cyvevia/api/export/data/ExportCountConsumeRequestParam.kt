/*
 * Consume request body: count may be null, and preConsume travels under the JSON key preconsume.
 */
package ai.video.cyvevia.api.export.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExportCountConsumeRequestParam(
    val id: String,
    val operateType: String,
    val count: Int?,
    @Json(name = "preconsume")
    val preConsume: Boolean,
)
