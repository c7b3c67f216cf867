package insets

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/** The top edge, for [applyInsets] with an edge and an [InsetsType]. */
const val TOP = Gravity.TOP

/** The bottom edge, for [applyInsets] with an edge and an [InsetsType]. */
const val BOTTOM = Gravity.BOTTOM

/** Which window insets a view keeps clear of. */
enum class InsetsType(val typeMask: Int) {
    /** Operation buttons stay clear of the status bar and the display cutout. */
    OPERATION(WindowInsets.Type.statusBars() or WindowInsets.Type.displayCutout())
}

/**
 * Adds the [type] insets on [edge] ([TOP] or [BOTTOM]) to the view's initial margin on that edge,
 * on every insets dispatch.
 */
fun View.applyInsets(edge: Int, type: InsetsType) = applyInsets { v, insets, _, margin ->
    val inset = insets.getInsets(type.typeMask)
    val params = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return@applyInsets
    if (edge == TOP) params.topMargin = margin.top + inset.top else params.bottomMargin = margin.bottom + inset.bottom
    v.layoutParams = params
}
