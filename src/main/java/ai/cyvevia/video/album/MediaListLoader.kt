package ai.cyvevia.video.album

import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.evnolia.EditorHelper

/**
 * MediaListLoader — fetches media from the repository, applies the matching UI state
 * and drops a persisted selection whose URI can no longer be read.
 */
class MediaListLoader(private val activity: AlbumActivity) {
    suspend operator fun invoke() = load()

    suspend fun load() {
        val viewModel = activity.viewModel
        val filename = viewModel.mediaRepository.loadMediaList(viewModel.mediaType)


        // An empty list shows the EMPTY state. Otherwise scanStarted is set and the tabs receive
        // the list.
        if (filename.isEmpty()) {
            AlbumActivity.applyUiState(activity, AlbumActivity.UiState.EMPTY)

        } else {
            activity.scanStarted = true
            AlbumActivity.applyUiState(activity, AlbumActivity.UiState.NORMAL)
            ContextUtils.dp(100)
            activity.binding.galleryView.updateTabs(filename)
        }

        // Check that the persisted selection is still readable
        val r = activity.viewModel.result.value
        // This check runs whether or not the list was empty.
        if (r != null) {
            val persistedItem = if (!EditorHelper.isUriReadable(r.uri)) null else r
            if (persistedItem == null) {
                // Clear the persisted result and deselect the item in the gallery
                activity.viewModel.updateResult(null)
                val gallery = activity.binding.galleryView
                val itemId = r.itemId
                // Only the unreadable item's id is removed from the selection; other selected ids
                // stay.
                gallery.selectionState.value = gallery.selectionState.value - itemId
            }
        }
    }
}
