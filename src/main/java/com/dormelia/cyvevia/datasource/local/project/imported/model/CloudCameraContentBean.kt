/*
 * Camera content with a volume and a property list. It has no remote resource id, and its path is
 * its data-class hash code as text.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudCameraContentBean(
    override val volume: Float,
    override val properties: List<CloudPropertyBean>
): CloudContentBean {
    override val remoteResourceId: String?
        get() = null
    override val path: String
        get() = hashCode().toString()
}
