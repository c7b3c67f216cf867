/*
 * Holds one imported video clip as a content entry built from JSON by Moshi; the remoteResourceId
 * property is read from and written to the JSON key remoteResouceId.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudDynamicVideoContentBean(
    override val volume: Float,
    val duration: Float,
    val frameRate: Float,
    val frameSize: Vector2,
    val isExplained: Boolean,
    override val properties: List<CloudPropertyBean>,
    @Json(name = "remoteResouceId")
    override val remoteResourceId: String?,
    val videoID: String,
    val videoPath: String
) : CloudContentBean {
    /**
     * Reports videoID, not videoPath, as the content path.
     */
    override val path: String
        get() = videoID
}
