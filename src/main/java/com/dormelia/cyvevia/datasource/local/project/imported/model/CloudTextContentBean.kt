package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudTextContentBean(
    override val volume: Float,
    val fontId: String,
    val fontName: String,
    val textAnimationPackageArray: List<Any>? = null,
    override val properties: List<CloudPropertyBean>
) : CloudContentBean {
    // Font ids may carry a prefix separated by "_"; only the trailing part is the resource id.
    override val remoteResourceId: String get() {
        // "pack_abc_123" yields "123", while "abc_" yields an empty string.
        return if (fontId.contains("_")) {
            fontId.substringAfterLast("_", fontId)
        } else {
            fontId
        }
    }

    /**
     * Equal beans share a path, since data-class hashCode covers every property.
     */
    override val path get() = "${hashCode()}"
}
