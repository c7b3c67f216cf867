package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import app.keyframe2.CurveClipboardPaster
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

class PasteCurveAction(
    private val viewModel: EditorViewModel,
) {

    suspend fun run() {
        val layer = viewModel.selectedLayer.value ?: return
        val blend = layer.blend

        val paster = viewModel.exportRepository.curveClipboardPaster.get() as CurveClipboardPaster
        val guid = layer.guid
        val frameIndex = viewModel.playProgress.value
        // Nothing is pasted while the clipboard holds no curve
        val clipboard = paster.clipboard.value
        val pasted = if (clipboard == null) {
            false
        } else {
            paster.curveStore.R(guid, frameIndex, clipboard.curveType, clipboard.curveData, clipboard.options)
        }
        // If the clipboard is empty or the paste fails, the method stops here, with no toast and
        // no key-frame range update.
        if (!pasted) return
        ToastUtils.showToast(App.instance, getStringRes(R.string.str_paste_curve, App.instance))

        // The selection is read again after the paste, so both the blend from before the paste and
        // the current one are passed on.
        // It takes the layer as stored now (as BlendCurveSync.setOpacityCurve does): a selection still holding
        // the blend from before the paste saved that blend back over the pasted curve.
        viewModel.selectLayer(layer.guid)
        val pastedBlend = viewModel.selectedLayer.value?.blend ?: return
        viewModel.setKeyFrameRange(layer.guid, blend, pastedBlend, true)
    }
}

/**
 * The editor's repositories under the names the curve edits read them by (exportRepository); the
 * blend panel's state reads the curve selection (LayerBlendCombiner) and its mode list's resolver
 * (TextStateCoroutine).
 */
class EditorRepositories(
    val curveClipboardPaster: dagger.Lazy<*>,
    val curveSelectionLazy: dagger.Lazy<app.keyframe2.CurveSelectionHelper>,
    val blendModeNameResolver: dagger.Lazy<*>,
)
