/*
 * Groups HSL effect packages under an optional name and color; all fields are nullable.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileEffectHslUiGroup(
    val name: String?,
    val color: String?,
    val items: MutableList<FileHslEffectPackage>?,
)
