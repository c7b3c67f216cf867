/*
 * Holds one imported image entry read from JSON, with an optional matting mask path.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudImageContentBean(
    override val volume: Float,
    val imagePath: String,
    override val properties: List<CloudPropertyBean>,
    val imageMattingMaskPath: String?
) : CloudContentBean {
    /**
     * Both overrides return imagePath, so the adapter never serializes them.
     */
    override val remoteResourceId: String
        get() = imagePath

    override val path: String
        get() = imagePath
}
