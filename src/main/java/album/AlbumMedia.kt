/*
 * Describes one media row read from the store: its numeric id, name, mime type, content uri, file
 * path, pixel size, byte size and duration in milliseconds.
 */
package album

import android.net.Uri

// Media item entity
data class AlbumMedia(
    val mediaId: Long,
    val displayName: String,
    val mimeType: String,
    val uri: Uri,
    val path: String,
    val width: Int,
    val height: Int,
    val sizeBytes: Long,
    val durationMs: Long
) {
    override fun toString(): String {
        return "AlbumMedia(id=$mediaId, name=$displayName, mimeType=$mimeType, uri=$uri, path=$path, width=$width, height=$height, size=$sizeBytes, duration=$durationMs)"
    }
}
