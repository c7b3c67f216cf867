/*
 * Describes an imported cloud resource entry, where localFile is left out of JSON through
 * Json(ignore) and stays null after decoding.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudResourcesBean(
    val eTag: String?,
    val path: String?,
    @Json(ignore = true)
    val localFile: String? = null,
    val size: Long?,
    val status: String?,
    val type: String?,
)
