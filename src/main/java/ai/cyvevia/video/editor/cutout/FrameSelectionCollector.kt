/*
 * Turns the frame-to-mask map into the frame indices marked on the track panel, and skips the
 * update entirely while the view model is busy.
 */
package ai.cyvevia.video.editor.cutout

import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import kotlinx.coroutines.flow.FlowCollector

class FrameSelectionCollector(val fragment: CutoutFragment): FlowCollector<HashMap<Int, MaskInfo>> {
    override suspend fun emit(value: HashMap<Int, MaskInfo>) {
        if (fragment.viewModel.busyFlow.value) {
            return
        }
        val frames = value
        if (fragment.viewModel.params.isVideo) {
            // Video keys are shifted by params.offset into panel positions, e.g. key 12 with
            // offset 10 becomes 2. Their order follows the HashMap.
            val indices = frames.keys.map { it - fragment.viewModel.params.offset }.toIntArray()
            fragment.trackPanel.updateFrames(indices)
        } else {
            // For still input, any mask at all marks every frame from 0 to frameCount-1, while an
            // empty map clears the panel.
            val indices = when {
                frames.isEmpty() -> IntArray(0)
                else -> IntArray(fragment.viewModel.params.frameCount) { it }
            }
            fragment.trackPanel.updateFrames(indices)

        }

    }
}
