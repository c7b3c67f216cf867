/*
 * Passes each bottom-sheet slide offset, together with the behavior, to the fragment and ignores
 * state changes.
 */
package ai.cyvevia.video.editor.preset

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PresetSheetSlideCallback(private val fragment: BasePresetPageFragment, private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * BottomSheetCallback gives slideOffset from -1 to 1, with 0 at collapsed.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) { fragment.onSheetOffset(behavior, slideOffset) }
    override fun onStateChanged(bottomSheet: View, newState: Int) { }
}
