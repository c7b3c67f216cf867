/*
 * Holds a composition with its id, optional name and tracks; isPreRender defaults to false.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileComposition(
    val id: String,
    val name: String?,
    val isPreRender: Boolean = false,
    val tracks: List<FileTrack>?
)
