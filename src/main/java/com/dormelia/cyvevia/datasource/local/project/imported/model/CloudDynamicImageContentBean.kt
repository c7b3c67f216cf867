package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import content.EnumEntriesFactory

/**
 * Unlike the other beans shown, path is imagePath and remoteResourceId is read from JSON.
 */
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
    override val size: Vector2
        get() = EnumEntriesFactory.sizeOf(this)
}
