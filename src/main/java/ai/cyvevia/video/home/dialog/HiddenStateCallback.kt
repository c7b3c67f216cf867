/*
 * Dismisses the share dialog when its bottom sheet reaches the hidden state, first hiding the
 * keyboard of the title input; slide progress is ignored.
 */
package ai.cyvevia.video.home.dialog

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renbenix.cyvevia.util.extensions.ViewUtils.hideKeyboard

class HiddenStateCallback(val owner: ProjectShareDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            owner.binding.titleContainer.inputTextView.hideKeyboard()
            owner.dismiss()
        }
    }
}
