/*
 * A particle content entry. remoteResourceId returns guid, and path is the data-class hashCode as
 * text, so path changes whenever any constructor field changes, including volume or properties.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudParticleContentBean(
    override val volume: Float,
    val realStart: Float,
    val duration: Float,
    val guid: String,
    val usePresetIds: List<String>?,
    override val properties: List<CloudPropertyBean>
) : CloudContentBean {
    override val remoteResourceId: String
        get() = guid
    override val path: String
        get() = hashCode().toString()
}
