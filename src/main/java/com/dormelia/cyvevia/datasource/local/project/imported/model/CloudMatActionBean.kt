/*
 * Holds one action's type, pen size, nested lists of numbers, isAI flag and track info, each with
 * a default used when the JSON leaves it out.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudMatActionBean(
    val type: Int = 0,
    val penSize: Float = 0f,
    val path: List<List<Float>> = emptyList(),
    val isAI: Boolean = true,
    val trackInfo: CloudMatTrackInfoBean = CloudMatTrackInfoBean()
)
