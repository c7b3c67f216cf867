/*
 * Pairs a speed, typed only as SpeedBean, with a string speedType.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeedControlBean(
    val speed: SpeedBean,
    val speedType: String
)
