/*
 * Holds a curve's type name and its optional list of points.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurveBean(
    val points: List<CurvePointBean>?,
    val type: String
)
