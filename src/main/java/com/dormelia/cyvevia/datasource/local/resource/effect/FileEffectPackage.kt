/*
 * Describes one effect package: its key, optional numeric type, names, icon and render-data paths,
 * and optional parameter and UI-mapping lists.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileEffectPackage(
    val effectKey: String,
    val type: Int?,
    val name: String,
    val categoryName: String,
    val iconPath: String,
    val renderDataFilePath: String,
    val params: MutableList<FileEffectPackageParam>?,
    val uiParametersMappings: MutableList<FileEffectUiParameter>?
)
