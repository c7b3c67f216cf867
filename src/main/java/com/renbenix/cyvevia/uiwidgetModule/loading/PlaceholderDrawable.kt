/*
 * Maps each placeholder kind to a pixel size and a drawable resource id; SMALL and Gallery share
 * 24 dp, while BIG uses 40 dp.
 */
package com.renbenix.cyvevia.uiwidgetModule.loading

import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

/** The placeholder kinds; the drawing itself is done by placeholder.LoadingPlaceholderDrawable. */
object PlaceholderDrawable {
enum class Type {
    SMALL,
    BIG,
    Gallery;

    /**
     * A getter with no backing field, so dpToPx runs again on every read.
     */
    val size: Int get() = when (this) {
        SMALL, Gallery -> ContextUtils.dpToPx(24)
        BIG -> ContextUtils.dpToPx(40)
    }

    val icon: Int get() = when (this) {
        SMALL -> R.drawable.icon_placeholder_small
        BIG -> R.drawable.icon_placeholder_big
        Gallery -> R.drawable.icon_placeholder_gallery_error
    }
}
}
