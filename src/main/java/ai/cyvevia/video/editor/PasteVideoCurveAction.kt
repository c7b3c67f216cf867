/*
 * Pastes the clipboard curve onto the selected video layer at the current play position, then
 * shows a toast and passes the before and after content to applyEffectUpdate. It stops early when
 * no video layer is selected, the clipboard is empty or the paste returns false.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.util.CommonUtils
import app.timeline2.VideoContent

internal class PasteVideoCurveAction(
    private val viewModel: EditorViewModel
) {
    suspend fun run() {
        val editingLayerState = viewModel.selectedLayer
        val currentLayer = editingLayerState.value ?: return

        // This pre-paste content becomes the "before" argument to applyEffectUpdate.
        val currentClip = currentLayer.content as? VideoContent ?: return

        val clipboardUseCase = viewModel.useCases.pasteCurveUseCase.get()

        val layerId = currentLayer.id
        val currentOffset = viewModel.uiState.playPosition.value

        val copiedCurve = clipboardUseCase.clipboard.value
        val hasPasted = if (copiedCurve == null) {
            false
        } else {
            clipboardUseCase.repository.pasteCurve(
                layerId,
                currentOffset,
                copiedCurve.curveType,
                copiedCurve.curveData,
                copiedCurve.curveParams,
            )
        }

        if (!hasPasted) return

        ToastUtils.showToast(
            CommonUtils.getAppInstance(),
            getStringRes(R.string.str_paste_curve, CommonUtils.getAppInstance())
        )

        // The selected layer is read again after the paste; if it is now absent or not video,
        // applyEffectUpdate is skipped although the toast was already shown.
        val pastedLayer = editingLayerState.value
        val pastedClip = pastedLayer?.content as? VideoContent ?: return

        viewModel.applyEffectUpdate(
            layerId,
            currentClip,
            pastedClip,
            true
        )
    }
}
