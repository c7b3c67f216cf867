/*
 * Inverts the selected layer's speed keyframe curve at the playhead, measured from the layer
 * start, and writes the resulting point back. On success, it applies an effect update from the old
 * video content to the re-read one. It returns quietly at any missing link.
 */
package ai.cyvevia.video.editor

import app.timeline2.VideoContent

/**
 * 选择裁剪应用器 — 反转时间重映射后更新特效状态
 */
class SelectionCropApplier(private val viewModel: EditorViewModel) {

    suspend fun apply() {
        val stateFlow = viewModel.selectedLayerFlow
        val layer = stateFlow.value ?: return
        val videoContent = layer.content as? VideoContent ?: return
        val speedControl = videoContent.speedControl ?: return
        val evnoLiaApply = speedControl.currentEvnoLia() ?: return
        val keyFrames = evnoLiaApply.keyFrames ?: return

        val currentFrame = viewModel.playbackController.frameState.currentFrame.value
        // Converts the playhead to a layer-local frame: a playhead at 150 with a layer starting at
        // 100 gives 50.
        val adjustedFrame = currentFrame - layer.startFrame

        val invertEvnoLiaCurveUseCase = viewModel.compositionUseCaseProvider.invertEvnoLiaCurveUseCase.get()
        val layerGuid = layer.guid

        val curve = invertEvnoLiaCurveUseCase.invertCurveUseCase.execute(adjustedFrame, keyFrames)
            .getOrNull() ?: return

        val success = invertEvnoLiaCurveUseCase.updateEvnoLiaKeyFrameCurvePoint
            .execute(layerGuid, adjustedFrame, null, curve.first, curve.second)

        if (success) {
            // The flow is re-read after the write, so the update compares the content captured
            // earlier with the content now in the flow.
            val updatedLayer = stateFlow.value
            val updatedContent = updatedLayer?.content as? VideoContent ?: return
            viewModel.applyEffectUpdate(layerGuid, videoContent, updatedContent, true)
        }
    }
}
