package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

/**
 *   Description : 自定义线性变速
 */
@JsonClass(generateAdapter = true)
data class SpeedLineBean(
    override val from: Float,
    override val to: Float,
    val rate: Float
) : SpeedBean
