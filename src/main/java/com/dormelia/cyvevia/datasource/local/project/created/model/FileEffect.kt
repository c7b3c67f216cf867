/*
 * Describes one effect in a stored project; the annotation makes Moshi use a generated adapter,
 * and isVip defaults to false.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileEffect(
    val effectKey: String,
    val guid: String,
    val type: String,
    val name: String,
    val renderDataFilePath: String,
    val parameters: List<FileEffectProperty>?,
    val isEnable: Boolean,
    val isVip: Boolean = false
)
