package app.editor.ui

import android.view.View

/**
 * The click listener that panels and dialogs set on their content views so that a tap on the
 * content is consumed there and never reaches the listener of the view behind it (the dim
 * background that dismisses or confirms). [id] tells the call sites apart; no call site captures
 * anything, so every id consumes the tap the same way.
 */
class ClickActionListener(val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
