/*
 * Composition content with a volume, an optional prerender path and properties. remoteResourceId
 * is always null, and path is its hash code as text.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudCompositionContentBean(
    override val volume: Float,
    val prerenderPath: String?,
    override val properties: List<CloudPropertyBean>
): CloudContentBean {
    override val remoteResourceId: String?
        get() = null
    override val path: String
        get() = hashCode().toString()
}
