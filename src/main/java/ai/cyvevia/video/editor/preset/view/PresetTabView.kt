/*
 * Inflates the tab layout into itself and drives its title, badge and divider through the binding;
 * the title's color follows the view's selected state without further calls.
 */
package ai.cyvevia.video.editor.preset.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutPresetTabBinding
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/**
 * A preset panel tab: its title, a "new" badge and a divider after it. The title is white (as the
 * sheet's other words) when selected, second-level otherwise.
 */
class PresetTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Attaching to this view makes the inflated root its child.
     */
    val binding = LayoutPresetTabBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A state list takes the first set that matches, and the empty set matches any state, so it
     * must stay last or the selected color never shows.
     */
    val textColor = ColorStateList(
        arrayOf(SELECTED_STATE_SET, EMPTY_STATE_SET),
        intArrayOf(
            ContextCompat.getColor(context, R.color.white),
            ContextCompat.getColor(context, R.color.color_second_level),
        )
    )

    init {
        // Selecting this tab also selects its children, so the title changes color with it.
        binding.title.setTextColor(textColor)
    }

    fun setText(text: CharSequence) {
        binding.title.text = text
    }

    fun setBadgeVisible(isVisible: Boolean) {
        binding.badge.isVisible = isVisible
    }

    fun setDividerVisible(isVisible: Boolean) {
        binding.divider.isVisible = isVisible
    }

    /**
     * A null typeface means the default family in the given style, so any typeface set earlier is
     * dropped.
     */
    fun setTextStyle(isBold: Boolean) {
        binding.title.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }
}
