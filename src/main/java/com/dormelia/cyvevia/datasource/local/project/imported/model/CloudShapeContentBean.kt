/*
 * Shape content whose remote resource id is resourceId plus "_monitor", so "ab" becomes
 * "ab_monitor". Its path is the text of the data class hash, so equal beans share a path.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudShapeContentBean(
    override val volume: Float,
    val resourceId: String,
    override val properties: List<CloudPropertyBean>,
) : CloudContentBean {
    companion object {
        const val SHAPE_FILE_SUFFIX = "_monitor"
    }

    override val remoteResourceId get() = resourceId + SHAPE_FILE_SUFFIX

    override val path: String get() = hashCode().toString()
}
