package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutAddMaskRecord
import kotlinx.coroutines.flow.FlowCollector

class ViewModelEventCollector(private val viewModel: CutoutViewModel) : FlowCollector<CutoutAddMaskRecord> {

    /**
     * Every added mask record re-enqueues the current frame, whatever it holds.
     */
    override suspend fun emit(value: CutoutAddMaskRecord) {
        viewModel.enqueueFrame(viewModel.currentFrame)
    }
}
