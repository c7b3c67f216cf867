/*
 * Blend setting that pairs a mode with an opacity, both required.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlendBean(
    val mode: ModeBean,
    val opacity: OpacityBean
)
