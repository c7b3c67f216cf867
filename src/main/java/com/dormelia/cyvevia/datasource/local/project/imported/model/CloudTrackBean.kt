/*
 * Holds one track's enabled flag, guid, numeric type and optional layer list.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudTrackBean(
    val enable: Boolean,
    val guid: String,
    val type: Int,
    val layers: List<CloudLayerBean>?
)
