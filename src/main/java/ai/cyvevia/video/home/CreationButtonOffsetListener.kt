/*
 * Animates the home page's creation button and header as the app bar collapses, called by
 * AppBarLayout on each change of its scroll offset. The offset runs from 0 when expanded to minus
 * the total scroll range when collapsed, so it becomes a fraction from 0 to 1 that drives each
 * property linearly between its expanded and collapsed values. The shared lastOffset ref holds the
 * last offset handled, so a repeated offset skips the layout work.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class CreationButtonOffsetListener(
    private val fragment: HomeFragment,
    private val lastOffset: Ref.IntRef,
    private val translationRange: Int,
    private val minWidth: Int,
    private val startHeight: Int,
    private val endHeight: Int
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        fragment.viewModel.verticalOffset = verticalOffset
        // Runs before the repeat check, so the bottom margin is adjusted at offsets 0, -90, -180
        // and so on even when the offset has not changed.
        if (verticalOffset % 90 == 0 && fragment.view != null) {
            fragment.view?.let { ViewLifecycleUtils.adjustBottomMargin(it) }
        }
        if (lastOffset.element == verticalOffset) {
            return
        }
        lastOffset.element = verticalOffset
        // With a total scroll range of 300 and an offset of -150, the fraction is 0.5.
        val fraction = abs(verticalOffset).toFloat() / fragment.binding.appBar.totalScrollRange
        fragment.binding.fadeView.alpha = 1 - fraction
        fragment.binding.creationButton.apply {
            // When fully collapsed, the button moves down by the total scroll range minus
            // translationRange.
            translationY = abs(verticalOffset) - translationRange * fraction
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width =
                minWidth + ((fragment.binding.contentView.width - minWidth) * fraction).toInt()
            layoutParams.height =
                startHeight - ((startHeight - endHeight) * fraction).toInt()
            this.layoutParams = layoutParams
            val tvParams = tvStartCreation.layoutParams as ConstraintLayout.LayoutParams
            // The label's vertical bias moves from 0.78 when expanded to 0.5 when collapsed.
            tvParams.verticalBias = 0.78f - 0.28f * fraction
            tvStartCreation.layoutParams = tvParams
            // The corner radius shrinks from 48dp to 20dp.
            drawable.cornerRadius = ContextUtils.dpToPxFloat(48) - ContextUtils.dpToPxFloat(28) * fraction
            icon.alpha = 1 - fraction
            tvStartCreation.apply {
                // The label and the add icon shift right by half of the icon's width plus its end
                // margin. For example, a 40px icon with an 8px margin gives 24px when collapsed.
                val translationX = (addIcon.width + addIcon.layoutParams.let {
                    if (it is ViewGroup.MarginLayoutParams) {
                        it.marginEnd
                    } else {
                        0
                    }
                }) / 2f * fraction
                addIcon.translationX = translationX
                this.translationX = translationX
                addIcon.alpha = fraction
                textSize = 16f - 2 * fraction
            }
        }
        fragment.binding.root.background.alpha = (255 * (1 - fraction)).toInt()
    }
}
