/*
 * Data holder for foreground and background paths, both defaulting to an empty string.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudMatStrokePathBean(
    val foreground: String = "",
    val background: String = "",
)
