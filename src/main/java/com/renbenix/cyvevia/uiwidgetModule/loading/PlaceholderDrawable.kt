package com.renbenix.cyvevia.uiwidgetModule.loading

import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

enum class Type {
    SMALL,
    BIG,
    Gallery;

    /**
     * Gallery shares SMALL's 24dp size but uses its own error icon.
     */
    fun getSize(): Int = when (this) {
        SMALL, Gallery -> ContextUtils.dpToPx(24)
        BIG -> ContextUtils.dpToPx(40)
    }

    fun getIcon(): Int = when (this) {
        SMALL -> R.drawable.icon_placeholder_small
        BIG -> R.drawable.icon_placeholder_big
        Gallery -> R.drawable.icon_placeholder_gallery_error
    }
}
