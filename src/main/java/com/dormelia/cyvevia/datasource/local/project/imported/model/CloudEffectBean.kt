/*
 * Describes one effect entry with identifiers, a type code, properties and a render data path,
 * mapped to JSON by a Moshi-generated adapter.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudEffectBean(
    val guid: String,
    val enable: Boolean,
    val name: String,
    val properties: List<CloudPropertyBean>,
    val renderDataFilePath: String,
    val serverGuid: String,
    val type: Int,
    val versionGuid: String
)
