/*
 * Shows or removes a centered spinner on the fragment's root layout according to a page-load
 * percentage, with one loader built per progress report and load called once. Above 90, the stored
 * indicator is hidden and detached. Otherwise an indicator is created only when none is attached,
 * so repeated low reports never stack spinners.
 */
package ai.cyvevia.video.settings

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.progressindicator.BaseProgressIndicator
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.cyvevia.action.ColorPalette

class ProgressIndicatorLoader(private val progress: Int, private val fragment: WebViewFragment) {
    fun load() {
        // The page is nearly loaded: drop the loading indicator
        if (progress > 90) {
            fragment.progressIndicator?.hide()
            fragment.progressIndicator?.let {
                // Removal clears the view's parent but leaves the reference in the fragment, so a
                // later report of 90 or less builds a fresh indicator.
                fragment.binding.root.removeView(it)
            }
        } else {
            // True both when no indicator was ever made and when a previous one was removed from
            // the layout.
            if (fragment.progressIndicator?.parent == null) {
                val indicator = CircularProgressIndicator(fragment.requireContext())
                indicator.setIndicatorColor(ColorPalette.colorOf(ColorPalette.accent))
                indicator.showAnimationBehavior = BaseProgressIndicator.SHOW_INWARD
                indicator.hideAnimationBehavior = BaseProgressIndicator.HIDE_OUTWARD
                val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Pinning all four edges to the parent centers the wrap-content spinner both
                // horizontally and vertically.
                layoutParams.topToTop = ConstraintSet.PARENT_ID
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                layoutParams.startToStart = ConstraintSet.PARENT_ID
                layoutParams.endToEnd = ConstraintSet.PARENT_ID
                fragment.binding.root.addView(indicator, layoutParams)
                indicator.isIndeterminate = true
                indicator.show()
                // Storing it lets the parent check above skip creation on later low reports.
                fragment.progressIndicator = indicator
            }
        }
    }
}
