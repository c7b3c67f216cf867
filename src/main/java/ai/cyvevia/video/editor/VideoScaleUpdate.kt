/*
 * Changes the playback speed of the current video layer: it sets a linear speed of the given
 * factor, recomputes the layer's frame count from the content span, writes the layer back and
 * reloads it. A null composition or current layer ends the call, a null composition from
 * findComposition skips the write, and a missing layer or non-video content throws.
 */
package ai.cyvevia.video.editor

import math.MathUtils
import app.media.speed.LinearSpeedInfo
import app.media.speed.SpeedControl
import app.timeline2.VideoContent

internal suspend fun VideoScaleUpdate(viewModel: EditorViewModel, scale: Float) {
    val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
    val layer = viewModel.currentLayer ?: return
    val repository = viewModel.projectEditingRepository
    val current = repository.findComposition(composition.guid)
    if (current != null) {
        val currentLayer = current.findLayer(layer.guid)
            ?: throw IllegalArgumentException("Layer not found in current composition")
        val currentContent = currentLayer.content
        if (currentContent == null || currentContent !is VideoContent) {
            throw IllegalArgumentException("Layer content is not video")
        }
        // Reads the current speed, falling back to the default speed info; the result is not used.
        (currentContent.speedControl.speedInfo ?: LinearSpeedInfo())
        val newScaleInfo = LinearSpeedInfo(scale)
        val newDuration = currentContent.getEnd() - currentContent.getStart()
        // Frame count is the content span divided by the speed, rounded; e.g. a span of 300 at
        // scale 2 gives 150, and at scale 0.5 gives 600.
        val newFrameCount = MathUtils.round(newDuration / scale)
        val newPlayContent =
            currentContent.copy(speedControl = SpeedControl(newScaleInfo))
        val nextLayer = currentLayer.copy(
            frameCount = newFrameCount,
            content = newPlayContent
        )
        repository.updateLayerOrder(current.guid, nextLayer)
    }
    // The reload runs even when findComposition returned null and nothing was written.
    viewModel.reloadLayer(layer.guid, false)
}
