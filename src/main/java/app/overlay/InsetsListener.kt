/*
 * Sends the bottom IME inset from each insets pass to the target the kind selects: an Overlay for
 * KIND_OVERLAY, a ParamsInputLayer for any other value.
 */
package app.overlay

import android.view.View
import android.view.WindowInsets
import app.text.ParamsInputLayer

class InsetsListener(
    private val target: Any,
    private val kind: Int
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        when (kind) {
            // A target that does not match its kind fails the cast with a ClassCastException.
            KIND_OVERLAY -> (target as Overlay).onImeInsetChanged(insets.getInsets(WindowInsets.Type.ime()).bottom)
            else -> (target as ParamsInputLayer).moveButtonsUp(insets.getInsets(WindowInsets.Type.ime()).bottom)
        }
        // The insets go back unchanged, so this listener consumes nothing.
        return insets
    }

    companion object {
        const val KIND_OVERLAY = 0
    }
}
