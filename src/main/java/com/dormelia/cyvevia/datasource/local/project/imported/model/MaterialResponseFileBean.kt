/*
 * Holds file details of a material response; every field is nullable, so any key may be absent.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialResponseFileBean(
    val expire: Int?,
    val ext: String?,
    val height: Int?,
    val size: Int?,
    val url: String?,
    val uri: String?,
    val width: Int?,
)
