package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.flow.FlowCollector

class FrameSelectionCollector(val fragment: CutoutFragment): FlowCollector<HashMap<Int, Any>> {
    override suspend fun emit(value: HashMap<Int, Any>) {
        // Emissions while busy are dropped, not deferred.
        if (fragment.viewModel().busyFlow.value) {
            return
        }
        val frames = value
        if (fragment.viewModel().params.isVideo()) {
            // Video keys are shifted by offset; with offset 10, key 12 becomes index 2.
            val indices = frames.keys.map { it - fragment.viewModel().params.offset }.toIntArray()
            fragment.binding.frameTimeline.setSelectedFrames(indices)
        } else {
            // For non-video, any entry selects every frame from 0 to frameCount - 1.
            val indices = when {
                frames.isEmpty() -> IntArray(0)
                else -> IntArray(fragment.viewModel().params.frameCount) { it }
            }
            fragment.binding.frameTimeline.setSelectedFrames(indices)

        }

    }
}
