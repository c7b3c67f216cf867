package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

/**
 * Only guid is required. Every other field takes its declared default when absent from JSON.
 * effects holds the ids of the layer's effects, as its adapter reads them.
 */
@JsonClass(generateAdapter = true)
data class FileLayer(
    val guid: String,
    val effects: List<String>? = null,
    val content: String? = null,
    val transform: FileTransform? = null,
    val blend: FileBlend? = null,
    val blur: FileBlur? = null,
    val bind: String? = null,
    val enable3D: Boolean = false,
)
