/*
 * Shows a single-line text that scrolls on its own as a marquee, with 10dp fading horizontal
 * edges. TextView runs a marquee only while the view is selected or focused, so it is made
 * focusable and selected at creation. The repeat limit starts at -1, which repeats forever.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renbenix.cyvevia.util.extensions.ContextUtils

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setFadingEdgeLength(ContextUtils.dpToPx(10))
        setHorizontalFadingEdgeEnabled(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        setMarqueeRepeatLimit(-1)

        setSingleLine(true)

        this.setFocusable(true)

    this.setFocusableInTouchMode(true)
        isSelected = true

    }

    /**
     * Assigning a value stores it, applies it as the marquee repeat limit, and redraws. The
     * default of -1 matches the value set in init.
     */
    var marqueeNum = -1
    set(value) {
        setMarqueeRepeatLimit(value.also {
            field = it
        })
        invalidate()
    }
}
