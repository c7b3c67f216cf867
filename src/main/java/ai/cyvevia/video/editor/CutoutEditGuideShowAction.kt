/*
 * Shows a one-time guide popup for the cutout function after a 200 ms delay, positioned by where
 * CUT_OUT sits in the layer function list. The preference flag is cleared only after the popup is
 * shown, so the guide is offered again until that happens.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.AppPreferences
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.delay

internal class CutoutEditGuideShowAction(
    private val fragment: EditorFragment,
) {
    suspend operator fun invoke() {
        delay(200L)
        if (AppPreferences.getBoolean2(
                "key_show_cutout_edit_guide",
                true
            )
        ) {
            val context = fragment.requireContext()
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.cutout_edit_guide_layout, null)
            // Measuring with zero (unspecified) specs fills measuredWidth, which the offset below
            // uses to center the popup.
            inflate.measure(0, 0)
            val popupWindow = PopupWindow(inflate, -2, ContextUtils.dpToPx(36))
            popupWindow.isOutsideTouchable = true
            fragment.popupWindow = popupWindow
            // If CUT_OUT is absent, this returns after the popup is stored on the fragment but
            // before it is shown or the flag is cleared.
            val canvasMatrix =
                fragment.requireViewModelLazy().layerFunctionListState.value?.functionList?.indexOf(
                    LayerFunctionType.CUT_OUT
                )
                    ?.takeIf { it != -1 } ?: return
            // Each index adds 64 dp (56 + 8) to a 44 dp base (28 + 16), less half the popup width;
            // index 2 gives 172 dp minus that half-width.
            val left = canvasMatrix * ContextUtils.dpToPx(56) +
                    ContextUtils.dpToPx(28) +
                    ContextUtils.dpToPx(16) + canvasMatrix * ContextUtils.dpToPx(8) -
                    inflate.measuredWidth / 2
            popupWindow.showAsDropDown(
                fragment.binding.anchorView,
                left,
                -ContextUtils.dpToPx(100)
            )
            AppPreferences.putBoolean("key_show_cutout_edit_guide", false)
        }
    }
}
