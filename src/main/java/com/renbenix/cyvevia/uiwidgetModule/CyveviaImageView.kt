/*
 * An image view that shows its enabled state only through opacity: disabling it drops the whole
 * view to 0.38 alpha, and enabling it restores full opacity.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.content.Context
import android.util.AttributeSet

class CyveviaImageView : androidx.appcompat.widget.AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setEnabled(enabled: Boolean) {
        // The alpha is set after the superclass call, replacing any alpha set elsewhere each time
        // this runs.
        super.setEnabled(enabled)
        if (enabled) {
            alpha = 1.0f
        } else {
            alpha = 0.38f
        }
    }
}
