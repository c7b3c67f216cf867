/*
 * Plain row linking a media URI to a media id, an optional related id and a version.
 */
package app.data.entity

data class MediaUriEntity(
    val uri: String,
    val mediaId: String,
    val relatedId: String?,
    val version: Int,
)
