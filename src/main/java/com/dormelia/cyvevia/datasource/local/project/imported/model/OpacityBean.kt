/*
 * Opacity setting with a name, a float value, a value type and optional key frames, converted
 * through Moshi.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpacityBean(
    val name: String,
    val value: Float,
    val valueType: Int,
    val keyFrames: List<CloudKeyFrameBean>?
)
