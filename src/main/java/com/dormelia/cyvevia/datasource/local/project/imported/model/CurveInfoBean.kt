/*
 * Pairs a curve with its average rate and an optional list of time mappings.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurveInfoBean(
        val averageRate: Float,
        val curve: CurveBean,
        val timeMapping: List<TimeMappingBean>?
)
