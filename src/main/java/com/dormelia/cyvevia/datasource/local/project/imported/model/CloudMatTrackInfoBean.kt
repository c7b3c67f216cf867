/*
 * Data holder pairing maskPath with isNext, defaulting to an empty string and false.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudMatTrackInfoBean(
    val maskPath: String = "",
    val isNext: Boolean = false,
)
