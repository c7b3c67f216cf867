/*
 * Moshi-mapped image record in which only url is required; size, expire, width and height may be
 * absent or null in the JSON.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OperationActivityDetailImage(
    @Json(name = "url")
    val url: String,
    @Json(name = "size")
    val size: Int?,

    @Json(name = "expire")
    val expire: Long?,

    @Json(name = "width")
    val width: Int?,

    @Json(name = "height")
    val height: Int?,
)
