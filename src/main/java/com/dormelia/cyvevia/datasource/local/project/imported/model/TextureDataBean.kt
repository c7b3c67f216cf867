/*
 * Describes an imported texture by filePath, guid and integer type, with an optional material that
 * defaults to null.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextureDataBean(
    val filePath: String,
    val guid: String,
    val type: Int,
    val material: TextureMaterialBean? = null
)
