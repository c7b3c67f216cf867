package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeedRemapBean (
    @JvmField
    val from: Float,
    @JvmField
    val to: Float,
    @JvmField
    val mediaDuration: Float,
    @JvmField
    val originalMediaStart: Float,
    @JvmField
    val remapInfo: RemapInfoBean
) : SpeedBean {
    override fun getFrom(): Float {
        return from
    }
    override fun getTo(): Float {
        return to
    }
}
