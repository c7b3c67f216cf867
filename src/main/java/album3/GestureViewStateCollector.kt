/*
 * Redraws the gesture view after each value emitted by its view model's thumbnails.
 */
package album3

import ai.cyvevia.video.album.view.VideoThumbnailGestureView
import kotlinx.coroutines.flow.collectLatest

suspend fun collectGestureState(holder: VideoThumbnailGestureView) {
    holder.viewModel.thumbnails.collectLatest {
        holder.invalidate()
    }
}
