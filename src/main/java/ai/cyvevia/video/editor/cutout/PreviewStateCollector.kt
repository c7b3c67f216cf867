/*
 * Applies each CutoutMainUiState to the preview. While matting runs it shows a loading dialog;
 * once matting stops it draws the background fill onto the background surface. It also updates the
 * area-visibility button and mask, and the brush mode and size. The dialog is created once and
 * kept on the fragment, so later emissions reuse it. The area's availability is read from
 * areaState's current value, while its visibility comes from the emitted state.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.cutout.model.BrushModel
import ai.cyvevia.video.editor.cutout.model.UnSelectAreaState
import android.graphics.Color
import androidx.core.view.doOnLayout
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.tintImage
import app.cyvevia.action.LoadingDialog
import kotlinx.coroutines.flow.FlowCollector
import cutout.ui.CutoutMainUiState

class PreviewStateCollector(val fragment: CutoutFragment):
    FlowCollector<CutoutMainUiState> {
    override suspend fun emit(state: CutoutMainUiState) {
        val isLoading = state.inMatting
        val bgColor = state.currentBgColor

        // While matting, the background is not redrawn; a fill change waits for a later emission
        // with inMatting false.
        if (isLoading) {
            // The dialog is created lazily on first use and stored in trackDialogHelper, so one
            // dialog is shown and dismissed across emissions.
            if (fragment.trackDialogHelper == null) {
                fragment.trackDialogHelper = LoadingDialog(fragment.requireContext())
            }
            fragment.trackDialogHelper?.show()
        } else {
            fragment.trackDialogHelper?.dismiss()

            // A color value of 0 means no background fill
            if (bgColor.value == 0) {
                fragment.surfaceCallback2.drawable.solidColor = null
            } else {
                fragment.surfaceCallback2.drawable.solidColor = bgColor.value
            }
            // Drawing happens only on a valid surface, and lockCanvas can still return null, in
            // which case nothing is drawn or posted.
            if (fragment.playerBinding.bgSv.holder.surface.isValid) {
                val canvas = fragment.playerBinding.bgSv.holder.lockCanvas()
                if (canvas != null) {
                    fragment.surfaceCallback2.drawable.draw(canvas)
                    // Every canvas that is locked must be posted back with unlockCanvasAndPost
                    // before the surface can be locked again.
                    fragment.playerBinding.bgSv.holder.unlockCanvasAndPost(canvas)
                }
            }
        }


        // UnAvailable disables the button and clears the mask. Otherwise the button is enabled,
        // and the state's unSelectAreaVisible decides between refreshing and clearing the mask.
        if (fragment.viewModel
                .areaState.value.unSelectAreaState == UnSelectAreaState.UnAvailable
        ) {
            fragment.operationRightBinding.areaVisibleBt.tintImage(Color.parseColor("#FFD9D9D9"))
            fragment.operationRightBinding.areaVisibleBt.isEnabled = false
            fragment.operationRightBinding.areaVisibleBt.isClickable = false
            fragment.mattingMaskView.clearMask()

        } else {
            fragment.operationRightBinding.areaVisibleBt.isEnabled = true
            fragment.operationRightBinding.areaVisibleBt.isClickable = true
            if (state.unSelectAreaVisible) {
                fragment.operationRightBinding.areaVisibleBt.tintImage(Color.parseColor("#FF1A1A1A"))

                val updateMask = { CutoutFragmentAction(fragment, 13)() }
                // Run now if the preview is laid out, otherwise after its next layout
                if (fragment.binding.playerContainer.isLaidOut) {
                    updateMask()
                } else {
                    fragment.binding.playerContainer.doOnLayout { updateMask() }
                }
            } else {
                fragment.operationRightBinding.areaVisibleBt.tintImage(Color.parseColor("#FFF53422"))
                fragment.mattingMaskView.clearMask()
            }
        }

        // Any brush model other than Pen falls back to the eraser indicator and eraser mode.
        if (state.brushModel == BrushModel.Pen) {
            fragment.penCircleView.setBackgroundResource(R.drawable.bg_cutout_indicator_pen)
            fragment.mattingMaskView.brushModel = BrushModel.Pen
        } else {
            fragment.penCircleView.setBackgroundResource(R.drawable.bg_cutout_indicator_eraser)
            fragment.mattingMaskView.brushModel = BrushModel.Eraser
        }


        // A pen size of 0 is raised to 1 dp so the stroke stays visible, e.g. 0 gives dpToPx(1)
        // and 8 gives dpToPx(8).
        val size = when (val penSize = state.penSize) {
            0 -> ContextUtils.dpToPx(1)
            else -> ContextUtils.dpToPx(penSize)
        }
        // The same pixel size sets both the stroke width and the indicator's width and height.
        fragment.mattingMaskView.setPathWeight(size.toFloat())
        val params = fragment.penCircleView.layoutParams
        params.width = size
        params.height = size
        // Assigning layoutParams again requests a layout, which makes the new indicator size take
        // effect.
        fragment.penCircleView.layoutParams = params
    }
}
