package ai.cyvevia.video.editor

import app.timeline2.Layer2
import curve.LayoutSolver

/**
 * Solves the pointer positions of the selected layer at the current frame,
 * applies them and then updates the layer's key frame range.
 */
class ApplyPendingSplitLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        val flow = viewModel.selectedLayerFlow
        val layer2 = flow.state.value as Layer2?
        if (layer2 == null) return
        val blend = layer2.blend
        val keyFrames = blend.opacity.keyFrames
        // The frame is relative to the layer start: frame 120 on a layer starting at 100 gives 20.
        val frame = viewModel.uiState.currentFrame.state.value.toInt() - layer2.startFrame
        val solver = viewModel.compositionCacheLock.layoutSolver.get() as LayoutSolver
        // A failed solve ends the call before anything moves.
        val (x, y) = solver.solve(frame, keyFrames).getOrNull() ?: return
        viewModel.applyPointerMove(x, y)
        // Reads the layer again after the move; the range gets both the earlier blend and this
        // later one.
        val layer2b = flow.state.value as Layer2?
        if (layer2b == null) return
        val blend2 = layer2b.blend ?: return
        viewModel.setKeyFrameRange(layer2.guid, blend, blend2, true)
    }
}
