/*
 * Reads the selected layer, effect and active key point from the view model and uses the layout
 * solver to turn that point's path into two points at the playhead. It hands those points to
 * applyKeyframeMove, and only when that reports a move does it look up the live effect property
 * and write the key frame value back. A missing selection, property, solver result or composition
 * lookup ends the coroutine without any change.
 */
package ai.cyvevia.video.editor

import curve.LayoutSolver
import kotlinx.coroutines.CoroutineScope

class ApplyPendingEditCoroutine(
    private val viewModel: EditorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val selectedLayer = viewModel.selectedLayer.value ?: return
        val selectedEffect =
            viewModel.selectedEffect.value ?: return
        val activePointIndex = viewModel.activeKeyPointFlow.value
        val property = selectedEffect.properties ?: return
        val propertyValue = property[activePointIndex] ?: return

        val pathPoints = propertyValue.pathPoints

        // The frame is relative to the layer start, so a playhead of 120 on a layer starting at
        // 100 gives 20.
        val relativeFrame =
            viewModel.playProgress.value - selectedLayer.startFrame
        val matrixCalculator: LayoutSolver = viewModel.compositionCacheLock.matrixCalculator.get()
        val points =
            matrixCalculator.calculate(relativeFrame, pathPoints).getOrNull() ?: return
        val (first, second) = points
        val moveKeyFrame = viewModel.applyKeyframeMove(first, second)
        if (moveKeyFrame) {
            val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
            val effect = composition.findEffect(selectedEffect.guid) ?: return
            val keyFramePoint = effect.findProperty(propertyValue.key, propertyValue.packageGuid) ?: return
            viewModel.updateKeyframeValue(
                selectedLayer.guid,
                keyFramePoint.effectGuid,
                propertyValue,
                keyFramePoint,
                true
            )
        } else {
            return
        }
    }
}
