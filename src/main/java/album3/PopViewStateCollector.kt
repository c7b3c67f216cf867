/*
 * Shows the play icon while the playing-state flow is false and sets it to GONE while it is true.
 */
package album3

import ai.cyvevia.video.album.view.VideoInterceptPopView
import android.view.View
import kotlinx.coroutines.flow.collectLatest

suspend fun collectPlayingState(holder: VideoInterceptPopView) {
    holder.playingState.collectLatest {
        if (it) {
            holder.binding.ivPlay.visibility=View.GONE
        } else {
            holder.binding.ivPlay.visibility=View.VISIBLE
        }
    }
}
