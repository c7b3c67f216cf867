package ai.cyvevia.video.editor.cutout

import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import kotlinx.coroutines.flow.FlowCollector

class ViewModelEventCollector(private val viewModel: CutoutViewModel) : FlowCollector<HashMap<Int, MaskInfo>> {

    /**
     * Every change of the masks (a mask added, undone or redone) re-enqueues the current frame,
     * whatever it holds.
     */
    override suspend fun emit(value: HashMap<Int, MaskInfo>) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
