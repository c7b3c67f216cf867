/*
 * Turns gestures on the thumbnail strip into changes to the view model and the player. Handle
 * positions are fractions of the duration that set the range start and end. Dragging seeks the
 * player and moves a time label over the strip. Touch down pauses playback and touch up hides the
 * label.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.album.view.VideoThumbnailGestureView
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils
import log.AppLogger
import math.MathUtils

class VideoSeekListener constructor(private val activity: AlbumActivity) : VideoThumbnailGestureView.EventListener {
    override fun onLeftHandleChanged(leftHandle: Float) {
        activity.viewModel.apply {
            // For example, a duration of 10000 ms and a handle at 0.25 give a start of 2500 ms.
            startTime = (duration * leftHandle).toLong()
        }
    }

    override fun onTouchDown() {
        activity.player?.pause()
    }

    override fun onTouchUp() {
        activity.binding.progressTimeText.visibility = View.INVISIBLE
    }

    override fun onRightHandleChanged(rightHandle: Float) {
        activity.viewModel.apply {
            endTime = (duration * rightHandle).toLong()
        }
    }

    override fun onProgressChanged(progress: Float, gestureMode: VideoThumbnailGestureView.GestureMode) {
        val newProgress = (activity.viewModel.duration * progress).toLong()
        activity.player?.apply {
            if (!this.seekTo(newProgress))
                AppLogger.get().recordException(Exception("ExoPlayer seek failed, please refer to the log for details"))
        }

        activity.binding.progressTimeText.visibility = View.VISIBLE
        // calculate the label position, time length -> pixel
        val inflatedOffset = ContextUtils.dpToPx(20)

        // The strip is inset 20 dp on each side, so only the remaining width maps to the timeline.
        // The label is centred by subtracting half its width.
        val inflatedWidth = activity.binding.clipHolder.width.toFloat() - inflatedOffset * 2

        val ratio = newProgress.toFloat() / activity.viewModel.duration

        val ratioWidth = inflatedWidth * ratio

        // the clip holder's left side is not the screen's left side, so add the offset between them
        val leftOffset = (ContextUtils.getScreenSize(activity).width - activity.binding.clipHolder.width) / 2

        val translateX = leftOffset + inflatedOffset + ratioWidth - activity.binding.progressTimeText.width / 2

        activity.binding.progressTimeText.translationX = translateX

        var realProgress: Long = newProgress

        val frameInterval = (1 / activity.viewModel.frameRate * 1000).toLong()
        // While the right handle is dragged on a range shorter than one frame, the label shows one
        // frame later, matching the one-frame minimum applied when saving.
        if (activity.viewModel.endTime - activity.viewModel.startTime < frameInterval && gestureMode == VideoThumbnailGestureView.GestureMode.RightHandle) {
            realProgress += frameInterval
        }

        // Shown as minutes, seconds and frame within the second: 65500 ms at 30 fps gives
        // 01:05:15.
        val realTime = String.format("%02d:%02d:%02d", realProgress / 1000 / 60 % 60, realProgress / 1000 % 60, (realProgress % 1000 / 1000.0f * MathUtils.round(activity.viewModel.frameRate)).toInt())
        activity.binding.progressTimeText.text = realTime
    }
}
