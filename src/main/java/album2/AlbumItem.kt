/*
 * Value for one album entry, carrying a nullable album id and a media type for queries.
 */
package album2

import ai.cyvevia.video.album.data.AlbumMediaType

data class AlbumItem(
    val id: String,
    val name: String,
    val queryAlbumId: String?,
    val queryMediaType: AlbumMediaType,
)
