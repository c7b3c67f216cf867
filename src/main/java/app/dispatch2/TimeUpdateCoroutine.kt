/*
 * Waits 50 ms, then snaps the playhead into a layer's frame range by reporting a frame through
 * onTimeUpdateCallback; it does nothing without a trackHelper.
 */
package app.dispatch2

import ai.cyvevia.video.editor.keyframe.view.KeyFrameOperateView
import app.editor.model.LayerUI
import kotlinx.coroutines.delay

suspend fun updateTimeAfterDelay(layer: KeyFrameOperateView, layerUi: LayerUI) {
    delay(50)
    layer.trackHelper?.let { helper ->
        val currentFrame = helper.currentFrame
        val frameStart = layerUi.startFrame
        val frameEnd = frameStart + layerUi.frameCount
        when {
            // A playhead exactly on frameStart also lands here and reports frameStart again.
            currentFrame in 0..frameStart -> layer.onTimeUpdateCallback?.invoke(frameStart)
            // Inside the layer the time is left as it is
            currentFrame in (frameStart + 1 until frameEnd) -> Unit
            currentFrame == frameEnd -> {
                layer.setStartOffset(helper.frameToPixel(currentFrame))
                layer.onTimeUpdateCallback?.invoke(frameEnd)
            }
            else -> layer.onTimeUpdateCallback?.invoke(frameStart)
        }
    }
}
