package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

/**
 *   Description : 曲线变速
 */
@JsonClass(generateAdapter = true)
data class SpeedCurveBean(
    override val from: Float,
    override val to: Float,
    val curveInfo: CurveInfoBean
) : SpeedBean
