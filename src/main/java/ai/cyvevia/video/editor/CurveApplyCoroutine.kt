/*
 * Applies a curve, picked by category and index, to the selected video layer at the playhead
 * frame. It then refreshes the layer and passes the old and new video content to
 * applyEffectUpdate. It ends silently if the layer, composition, composition id or video content
 * is missing.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope
import app.timeline2.VideoContent
import us.renbenix.cyvevia.repository.curve.Curve

suspend fun CoroutineScope.curveApplyCoroutine(editorViewModel: EditorViewModel, category: Curve.Category, resourceIndex: Int) {
    val layer = editorViewModel.selectedLayerFlow.value ?: return
    val composition = editorViewModel.projectEditingRepository.getCurrentComposition() ?: return
    val compositionId = composition.id ?: return
    val content = layer.content
    // Captured before the curve is written, so applyEffectUpdate receives the earlier content as
    // its before state.
    val videoContent = if (content is VideoContent) content else return
    val layerId = layer.guid
    val useCaseHub = editorViewModel.useCaseModule.compositionUseCaseProvider.get()
    val frameIndex = editorViewModel.uiState.frameIndexFlow.value
    val curve = useCaseHub.curveRepository.getCurve(category, resourceIndex)
    // If no curve is found, no point is written, but the layer refresh and effect update below
    // still run.
    if (curve != null) {
        val newContent = curve.toPair
        useCaseHub.updateCurvePointUseCase.execute(layerId, frameIndex, curve.type, newContent.first, newContent.second)
    }
    editorViewModel.updateEntityParameter(compositionId, layerId, false)

    // Read again after updateEntityParameter. If the selected layer no longer holds video content,
    // the effect update is skipped.
    val newLayerContent = editorViewModel.selectedLayerFlow.value?.content
    val newVideoContent = if (newLayerContent is VideoContent) newLayerContent else return
    editorViewModel.applyEffectUpdate(layerId, videoContent, newVideoContent, true)
}
