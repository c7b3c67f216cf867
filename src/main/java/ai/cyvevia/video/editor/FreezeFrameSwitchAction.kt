/*
 * Turns a freeze on or off in the selected video layer's remap keyframes at the current play
 * frame. It then hands the old and new content to the view model.
 */
package ai.cyvevia.video.editor

import app.timeline2.VideoContent
import app.evnolia.RemapKeyFrameUpdater
import log.AppLogger

class FreezeFrameSwitchAction(
    private val viewModel: EditorViewModel,
    private val lock: Boolean,
) {

    suspend fun run() {
        val t = viewModel.selectedLayer.value?.let { viewModel.findLayerById(it.guid) }
        // With no selection, or with a selected id no longer found, this throws; a layer that is
        // not video just returns.
        val layer = t ?: throw IllegalStateException("No layer selected")
        val videoContent = layer.content as? VideoContent ?: return

        val frameIndex = viewModel.playProgress.value
        AppLogger.getInstance().log("switchFreezeFrame frameIndex: $frameIndex lock: $lock")

        val updater =
            (viewModel.compositionUseCaseProvider.remapKeyFrameUpdater.get() as RemapKeyFrameUpdater)

        val fps = viewModel.fps
        val updated =
            updater.updateRemapKeyFrame(layer, frameIndex, lock, fps)
        if (!updated) return

        // Content is looked up again because the updater changed the stored layer; the content
        // captured before the update stays the old value.
        val latestContent =
            viewModel.findLayerById(layer.guid)?.content as? VideoContent ?: return
        viewModel.applyEffectUpdate(layer.guid, videoContent, latestContent, false)
    }
}
