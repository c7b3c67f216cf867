package menu

import android.widget.PopupWindow
import androidx.fragment.app.Fragment

/**
 * The editor's size selector popup. isShowing is what the screen's back handling reads and clears
 * before it dismisses the window.
 */
class SizeSelectorPopupWindow(private val fragment: Fragment) {
    var isShowing = false
    val popupWindow: PopupWindow by lazy(LazyThreadSafetyMode.NONE) { PopupWindow(fragment.requireContext()) }
}
