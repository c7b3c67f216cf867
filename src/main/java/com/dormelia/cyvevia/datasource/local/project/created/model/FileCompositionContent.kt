/*
 * Holds composition content values; offset defaults to 0, while preRenderVideo and resourceId may
 * be null.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileCompositionContent(
    val volume: Int,
    val offset: Int = 0,
    val preRenderVideo: FileProperty?,
    val resourceId: String?
)
