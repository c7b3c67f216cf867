package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

/**
 * The blur of a layer in a project file: the degree property, null when absent.
 */
@JsonClass(generateAdapter = true)
data class FileBlur(
    val degree: FileProperty?
)
