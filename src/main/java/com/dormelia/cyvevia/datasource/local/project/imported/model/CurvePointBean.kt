/*
 * One curve sample, stored in JSON under the short keys t and v.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurvePointBean(
    @Json(name = "t") val time: Float,
    @Json(name = "v") val value: Float
)
