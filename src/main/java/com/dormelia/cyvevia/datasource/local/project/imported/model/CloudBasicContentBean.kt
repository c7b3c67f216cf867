/*
 * Basic content holding only properties and volume, with no remote resource.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

/**
 * 基础内容，音量和属性
 */
@JsonClass(generateAdapter = true)
data class CloudBasicContentBean(
        override val properties: List<CloudPropertyBean>,
        override val volume: Float): CloudContentBean {
    override val remoteResourceId: String?
        get() = null
    /**
     * Uses the data-class hashCode, so beans with equal properties and volume share a path.
     */
    override val path: String
        get() = hashCode().toString()
}
