/*
 * Builds a tab item as a vertical, horizontally centred stack: a 24 dp square icon over a bold 10
 * sp label set 4 dp below it. Two selection-aware text color lists are built at construction, and
 * the light one is applied first.
 */
package ai.cyvevia.video.main

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx

class CustomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val icon = ImageView(context)
    val textView = TextView(context)
    val lightTextColor = lightTextColorList()
    val darkTextColor = darkTextColorList()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(icon, LayoutParams(24.dpToPx(), 24.dpToPx()))
        textView.apply {
            textSize = 10f
        }
        addView(
            textView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply { topMargin = 4.dpToPx() }
        )
        textView.setTextColor(lightTextColor)
        textView.setTypeface(null, Typeface.BOLD)
        // The icon tint is one flat color, so unlike the label it does not change when the tab is
        // selected.
        icon.imageTintList = ColorStateList.valueOf(
            ColorResolver.getColor(
                R.color.color_second_level
            )
        )
    }

    /**
     * A ColorStateList returns the first entry that matches, and EMPTY_STATE_SET matches every
     * state. It must stay last, or the selected color (white here) would never show.
     */
    private fun darkTextColorList(): ColorStateList {
        val states = arrayOf(
            SELECTED_STATE_SET,
            EMPTY_STATE_SET
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, android.R.color.white),
            ContextCompat.getColor(context, R.color.color_second_level),
        )
        return ColorStateList(states, colors)
    }

    /**
     * Same states as the dark list, but a selected tab uses the first-level color instead of
     * white.
     */
    private fun lightTextColorList(): ColorStateList {
        val states = arrayOf(
            SELECTED_STATE_SET,
            EMPTY_STATE_SET
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.color_first_level),
            ContextCompat.getColor(context, R.color.color_second_level),
        )
        return ColorStateList(states, colors)
    }

    fun setTextStyle(isBold: Boolean) {
        // A null typeface keeps the current font family and changes only the weight.
        textView.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }
}
