package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Hears the soft keyboard on devices before Android 11: the part of the activity's window that
 * the keyboard covers is its height; the callback gets whether it is open and that height.
 */
class KeyboardHeightProvider private constructor() {
    private val listeners = HashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener>()

    fun register(activity: Activity, callback: (Boolean, Int) -> Unit) {
        unregister(activity)
        val root = activity.window.decorView
        var lastHeight = -1
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val height = (root.height - visible.bottom).coerceAtLeast(0)
            if (height != lastHeight) {
                lastHeight = height
                callback(height > root.height / 5, height)
            }
        }
        listeners[activity] = listener
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun unregister(activity: Activity) {
        val listener = listeners.remove(activity) ?: return
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    companion object {
        fun create() = KeyboardHeightProvider()
    }
}
