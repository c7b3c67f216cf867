package com.renbenix.cyvevia.util.extensions

import android.view.View
import android.view.WindowInsets

/**
 * OnApplyWindowInsetsListener that is called every time insets are dispatched to a view.
 */
class InsetsCallbackListener(
    val function: (v: View, insets: WindowInsets, viewHolder: ViewHolder, handler: Handler) -> Unit,
    private val viewHolder: ViewHolder,
    private val handler: Handler,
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
