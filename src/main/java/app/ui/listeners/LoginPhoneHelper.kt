package app.ui.listeners

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The login sheets' phone helper: hides the soft keyboard, and hands [listener] a phone number
 * prefetched for one-key login. No operator one-key login SDK is in this build, so no number is
 * ever prefetched and [listener] is not called.
 */
class LoginPhoneHelper(private val activity: Activity) {

    var listener: ((String) -> Unit)? = null

    /** Hides the soft keyboard that [view]'s window shows. */
    fun hideSoftInput(activity: Activity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
