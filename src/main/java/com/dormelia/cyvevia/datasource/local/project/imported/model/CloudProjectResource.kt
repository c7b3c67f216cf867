/*
 * Immutable record of a resource's name, etag, type and URL, plus localPath defaulting to null.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudProjectResource(
    val name: String,
    val etag: String,
    val type: String,
    val url: String,
    val localPath: String? = null,
)
