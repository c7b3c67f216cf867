/*
 * Pastes a stored transform onto the selected layer. When the paste reports success, it refreshes
 * the layer, shows a confirmation toast and passes the before and after layer attributes to
 * setLayerTransform. The old attributes are held before the paste so that both states reach that
 * call.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

class PasteCurveLambda(
    private val viewModel: EditorViewModel,
    private val transformType: TransformUiType,
    private val transformValue: Int,
) {

    suspend operator fun invoke() {
        val composition = viewModel.getCurrentCompositionAsync() ?: return
        val oldLayer = viewModel.selectedLayerFlow.value ?: return
        val oldLayerTransform = oldLayer.layerAttribute
        val isPasted = viewModel.frameSync.transformService.get().pasteTransformToLayer(
            oldLayer.guid,
            transformType,
            transformValue
        )
        if (isPasted) {
            viewModel.updateEntityParameter(composition.guid, oldLayer.guid, false)
            ToastUtils.showToast(
                App.instance,
                getStringRes(R.string.str_paste_curve, App.instance)
            )

            // Read again from the flow after the paste. If the selection is now null,
            // setLayerTransform is skipped, although the paste and the toast have already
            // happened.
            val newLayerAttribute =
                (viewModel.selectedLayerFlow.value?.layerAttribute) ?: return

            viewModel.setLayerTransform(
                oldLayer.guid,
                oldLayerTransform,
                newLayerAttribute,
                true
            )
        }

    }
}
