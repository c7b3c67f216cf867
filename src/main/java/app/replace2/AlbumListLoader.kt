/*
 * Builds the album tabs for a media picker. Albums are loaded off the main thread, and in ALL mode
 * three aggregate entries are put in front, with the Cyvevia album moved right behind the first of
 * them. Each album is then turned into an AlbumItem that carries the id to query and the
 * permission to use, so tab order and query scope both come from one pass over the loaded list.
 */
package app.replace2

import ai.cyvevia.video.R
import ai.cyvevia.video.album.AlbumActivity
import album.Album
import album.AlbumPermissions
import album.loadAlbums
import album2.AlbumItem
import android.content.Context
import app.cyvevia.util.CommonUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumListLoader(private val context: Context, private val config: AlbumConstants) {

    /** The album tabs for [mediaType] (AlbumActivity's loader). */
    suspend fun loadMediaList(mediaType: AlbumActivity.MediaType) = buildMediaTypeOptions(mediaType)

    /**
     * An empty album list stays empty even in ALL mode, because the aggregates are only added to a
     * non-empty list.
     */
    suspend fun buildMediaTypeOptions(mediaType: AlbumActivity.MediaType): List<AlbumItem> {
        val photoPermission = AlbumPermissions.PHOTO
        val videoPermission = AlbumPermissions.VIDEO
        val allPermission = AlbumPermissions.ALL

        val albumQuery = AlbumPermissions()
        // Only the album query runs on Dispatchers.IO. The rest of the method stays on the
        // caller's dispatcher.
        var albums = withContext(Dispatchers.IO) { albumQuery.loadAlbums(context) }
        if (albums.isNotEmpty() && mediaType == AlbumActivity.MediaType.ALL) {
            albums = albums.toMutableList().apply {
                // Cyvevia is taken out here so it can be put back at a fixed place.
                val cyvevia = indexOfFirst { it.albumName == "Cyvevia" }.takeIf { it != -1 }
                    ?.let { removeAt(it) }

                // 添加聚合专辑
                add(
                    0,
                    Album(
                        "photo",
                        getString(R.string.str_picture, CommonUtils.getAppInstance())
                    )
                )
                add(
                    0,
                    Album(
                        "video",
                        getString(R.string.str_video, CommonUtils.getAppInstance())
                    )
                )
                // Each add at index 0 pushes the earlier ones back, so the list starts with
                // videoAndPhoto, video, photo, then the loaded albums.
                add(
                    0,
                    Album(
                        "videoAndPhoto",
                        getString(R.string.album_all_media, CommonUtils.getAppInstance())
                    )
                )
                // Cyvevia 相册排在全部媒体之后
                if (cyvevia != null) {
                    // Index 1 puts Cyvevia between videoAndPhoto and video, giving [videoAndPhoto,
                    // Cyvevia, video, photo, ...].
                    add(1, cyvevia)
                }
            }
        }

        return albums.map { album ->
            val (id, permission) = when (mediaType) {
                // In ALL mode the aggregates query every album (id null) and an album only its own;
                // the permission follows the aggregate id. Every other album, Cyvevia included, gets ALL.
                AlbumActivity.MediaType.ALL -> album.albumId.takeUnless { it == "photo" || it == "video" || it == "videoAndPhoto" } to when (album.albumId) {
                    "photo" -> photoPermission
                    "video" -> videoPermission
                    else -> allPermission
                }

                // Outside ALL mode there are no aggregates, so each album queries by its own id
                // with the permission for that mode.
                AlbumActivity.MediaType.PHOTO -> album.albumId to photoPermission
                AlbumActivity.MediaType.VIDEO -> album.albumId to videoPermission
            }
            AlbumItem(
                album.albumId,
                album.albumName ?: getString(R.string.str_default, context),
                id,
                permission
            )
        }
    }
}
