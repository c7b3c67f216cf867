/*
 * Pairs an original time with the time it maps to.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeMappingBean(
    val originTime: Float,
    val time: Float
)
