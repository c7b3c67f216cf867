/*
 * Photo record read and written by FilePhotoJsonAdapter; every field except remoteResourceId must
 * be present and non-null in JSON.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilePhoto(
    val id: String,
    val imagePath: String,
    val width: Int,
    val height: Int,
    val photoId: String,
    val remoteResourceId: String?,
)
