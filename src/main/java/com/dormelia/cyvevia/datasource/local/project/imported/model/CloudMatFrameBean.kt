/*
 * Holds one frame's index, its list of CloudMatActionBean actions, and optional path strings and
 * stroke data, all defaulted for partial JSON.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudMatFrameBean(
    val index: Int = 0,
    val actions: List<CloudMatActionBean> = emptyList(),
    val maskPath: String? = null,
    val mattingPath: String? = null,
    val strokePath: CloudMatStrokePathBean? = null
)
