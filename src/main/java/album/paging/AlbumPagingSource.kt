/*
 * Pages album media for the Paging library and turns each loader result into a gallery item. Each
 * load converts the page key into an item offset and builds an AlbumSelection carrying the media
 * type, the album label and an EglErrorClearer built from that offset. It runs AlbumMediaLoader on
 * the IO dispatcher and maps every result to a GalleryImageItem with a fresh selection state. Keys
 * are page numbers starting at 0.
 */
package album.paging

import ai.cyvevia.video.album.data.AlbumMediaType
import ai.cyvevia.video.album.ui.EglErrorClearer
import ai.cyvevia.video.album.ui.model.GalleryItemType
import album.AlbumMediaLoader
import album.AlbumPermissions
import album.AlbumSelection
import android.content.Context
import android.util.Size
import androidx.paging.PagingSource
import androidx.paging.PagingState
import album2.GalleryImageItem
import media.SelectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumPagingSource(
    private val context: Context,
    private val albumId: String?,
    private val mediaType: AlbumMediaType
) : PagingSource<Int, GalleryImageItem>() {
    /**
     * The page size sets both the offset step and the end-of-data test in load.
     */
    private val pageSize = 20 // Number of items per page

    override fun getRefreshKey(state: PagingState<Int, GalleryImageItem>): Int? {
        // Returning null makes a refresh start again from page 0, because a null key is read as 0
        // in load.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryImageItem> {
        return try {
            val currentPage = params.key ?: 0
            // For example, page 3 gives offset 60.
            val offset = currentPage * pageSize

            val albumPermissions = AlbumPermissions()
            val albumSelection = AlbumSelection().apply {
                this.mediaType = this@AlbumPagingSource.mediaType
                label = albumId
                // The offset reaches the loader only through this presenter object.
                presenter = EglErrorClearer(offset)
            }

            // Loader work runs on Dispatchers.IO instead of the caller's dispatcher.
            val media = withContext(Dispatchers.IO) {
                AlbumMediaLoader(albumPermissions, context, albumSelection).load()
            }

            val images = media.map {
                GalleryImageItem(
                    id = it.mediaId,
                    mimeType = it.mimeType,
                    uri = it.uri,
                    path = it.path,
                    name = it.displayName,
                    size = Size(it.width, it.height),
                    type = if (it.mimeType.contains("image")) {
                        // Any mime type that does not contain "image", including an empty one, is
                        // treated as video.
                        GalleryItemType.PHOTO
                    } else {
                        GalleryItemType.VIDEO
                    },
                    duration = it.durationMs,
                    selectionState = SelectionState(0)
                )
            }

            // Page 0 has no previous key. A page with fewer than 20 items ends paging, while a
            // full page requests one more, which may come back empty.
            LoadResult.Page(
                data = images,
                prevKey = if (currentPage > 0) currentPage - 1 else null,
                nextKey = if (images.size < pageSize) null else currentPage + 1
            )
        } catch (e: Exception) {
            // Any exception becomes an error result instead of propagating.
            LoadResult.Error(e)
        }
    }
}
