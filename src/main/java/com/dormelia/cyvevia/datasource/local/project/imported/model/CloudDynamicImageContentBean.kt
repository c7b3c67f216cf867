/*
 * Dynamic image content whose path is its imagePath. Its remote resource id is bound to the JSON
 * key remoteResouceId.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudDynamicImageContentBean(
    override val volume: Float,
    override val properties: List<CloudPropertyBean>,
    val imagePath: String,
    @Json(name = "remoteResouceId")
    override val remoteResourceId: String?
): CloudContentBean {
    override val path: String
        get() = imagePath
}
