package com.renbenix.cyvevia.util.extensions

import android.view.View
import android.view.WindowInsets

/**
 * OnApplyWindowInsetsListener that is called every time insets are dispatched to a view.
 */
class InsetsCallbackListener(
    val function: (v: View, insets: WindowInsets, viewHolder: InitialPadding, handler: InitialMargin) -> Unit,
    private val viewHolder: InitialPadding,
    private val handler: InitialMargin,
) : View.OnApplyWindowInsetsListener {
    /**
     * Runs function on every dispatch and returns the same insets object, so children still
     * receive them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        function(v, insets, viewHolder, handler)
        return insets
    }
}
