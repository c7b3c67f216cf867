package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

/**
 * Only guid is required. Every other field takes its declared default when absent from JSON.
 * effects elements are untyped.
 */
@JsonClass(generateAdapter = true)
data class FileLayer(
    val guid: String,
    val effects: List<*>? = null,
    val content: String? = null,
    val transform: FileTransform? = null,
    val blend: FileBlend? = null,
    val blur: FileBlur? = null,
    val bind: String? = null,
    val enable3D: Boolean = false,
)
