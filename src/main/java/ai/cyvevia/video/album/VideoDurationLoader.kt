package ai.cyvevia.video.album

import ai.cyvevia.video.album.ui.model.GalleryItemType
import album2.GalleryImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.replace2.MediaInformationLookup

/**
 * Loads the information of a selected video into the view model, then publishes the
 * item as the current result. If no information is found, the result is left unchanged.
 *
 * Error handling: catch(e: Exception) → printStackTrace, then result updated anyway.
 */
class VideoDurationLoader(
    private val mediaItem: GalleryImageItem,
    private val viewModel: AlbumViewModel
) {
    /**
     * Non-video items are published at once. For a video, a null lookup returns early and leaves
     * the result unchanged.
     */
    suspend fun load() {
        if (mediaItem.type == GalleryItemType.VIDEO) {
            try {
                val infoPair = withContext(Dispatchers.IO) {
                    MediaInformationLookup(mediaItem, viewModel.fileStore).lookup()
                } ?: return
                val totalDuration = infoPair.durationMs

                viewModel.progress = infoPair.frameRate
                val limit = viewModel.durationLimit
                // A positive durationLimit caps the value. With a total of 90000 and a limit of
                // 60000 this gives 60000; with a limit of 0 or below it stays 90000.
                viewModel.cachedDuration = if (limit > 0) minOf(totalDuration, limit) else totalDuration
                viewModel.requestTime = totalDuration
                viewModel.elapsedMs = 0L
                // This gets the same value as cachedDuration.
                viewModel.selectedIndex = if (viewModel.durationLimit > 0) viewModel.cachedDuration else totalDuration
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.mutableResult.update { mediaItem }
    }
}
