package ai.cyvevia.video.initialize

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The date input's focus rule of Material's DateSelector (showKeyboardWithAutoHideBehavior), as
 * FocusChangeDispatcher calls it: once none of the fields has focus, the keyboard is hidden.
 */
object DateSelector {
    @JvmStatic
    fun autoHideKeyboard(editTexts: Array<EditText>, view: View, hasFocus: Boolean) {
        if (editTexts.any { it.hasFocus() }) return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
