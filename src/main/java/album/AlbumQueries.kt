package album

import android.content.Context

/** Albums holding images or videos, newest first, one per media-store bucket (see [AlbumLoader]). */
suspend fun AlbumPermissions.loadAlbums(context: Context): List<Album> = AlbumLoader(this, context).load()
