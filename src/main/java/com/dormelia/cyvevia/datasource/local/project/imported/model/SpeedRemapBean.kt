/*
 * Holds one speed segment from an imported project: the SpeedBean from/to range plus media timing
 * and a nested remapInfo, all serialized through Moshi.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeedRemapBean (
    override val from: Float,
    override val to: Float,
    @JvmField
    val mediaDuration: Float,
    @JvmField
    val originalMediaStart: Float,
    @JvmField
    val remapInfo: RemapInfoBean
) : SpeedBean {
}
