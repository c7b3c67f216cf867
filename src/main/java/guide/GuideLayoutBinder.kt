/*
 * Binds the guide layout by hand as a function from the root View to FragmentGuideLayoutBinding.
 * It looks up the four required child views by id and builds the binding only if all of them are
 * found. Otherwise it names one missing id in a NullPointerException.
 */
package guide

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentGuideLayoutBinding
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.renbenix.cyvevia.uiwidgetModule.indicator.DotsIndicator

object GuideLayoutBinder : (View) -> FragmentGuideLayoutBinding {

    override operator fun invoke(rootView: View): FragmentGuideLayoutBinding {
        val viewPager: ViewPager2? = ViewBindings.findChildViewById(rootView, R.id.viewPager)
        val tvSkip: AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvSkip)
        val nextBtn: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.nextBtn)
        val indicatorView: DotsIndicator? = ViewBindings.findChildViewById(rootView, R.id.indicatorView)

        // The root is cast to ConstraintLayout, so a layout with any other root type fails here
        // with ClassCastException.
        if (viewPager != null && tvSkip != null && nextBtn != null && indicatorView != null) {
            return FragmentGuideLayoutBinding(
                rootView as ConstraintLayout,
                indicatorView,
                nextBtn,
                tvSkip,
                viewPager
            )
        }
        // Each branch compares its view with null, and the first null one in this order wins. For
        // example, with nextBtn and viewPager both missing, the message names nextBtn. The else
        // branch is not reached, because at least one view is null here.
        val missingId: Int = when (null) {
            indicatorView -> R.id.indicatorView
            nextBtn -> R.id.nextBtn
            tvSkip -> R.id.tvSkip
            viewPager -> R.id.viewPager
            else -> 0
        }
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }
}
