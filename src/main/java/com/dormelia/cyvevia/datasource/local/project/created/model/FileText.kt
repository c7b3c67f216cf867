/*
 * Text entry with a required key, eight optional FileProperty fields from content to sizePadding,
 * and optional isVip and name. FileTextJsonAdapter maps it to JSON, where only key must be
 * present.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileText(val key: String,
                    val content: FileProperty?,
                    val fontPath: FileProperty?,
                    val fallbackFontPath: FileProperty?,
                    val emojiFontPath: FileProperty?,
                    val loadFontSize: FileProperty?,
                    val renderFontSize: FileProperty?,
                    val characterColor: FileProperty?,
                    val sizePadding: FileProperty?,
                    val isVip: Boolean?,
                    val name: String?
)
