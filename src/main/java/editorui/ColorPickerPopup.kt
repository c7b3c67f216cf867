package editorui

import android.widget.PopupWindow
import androidx.fragment.app.Fragment

/**
 * The editor's colour picker popup. isShowing is what the screen's back handling reads and clears
 * before it dismisses the window.
 */
class ColorPickerPopup(private val fragment: Fragment) {
    var isShowing = false
    val popupWindow: PopupWindow by lazy(LazyThreadSafetyMode.NONE) { PopupWindow(fragment.requireContext()) }
}
