package labelcolor

import ai.cyvevia.video.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * The frame-label colour popup of the editor's play bar: the colour list (pop_frame_label_color)
 * in a popup window, both built on first use. [onItemClick] gets (position, colour) of a tapped
 * colour; [isShown] tells whether the popup is open.
 */
class FrameLabelColorPopup(val context: Context) : PopupWindow.OnDismissListener {

    var onItemClick: Function2<Any?, Any?, Any?>? = null

    var isShown: Boolean = false

    val contentViewLazy: Lazy<View> = lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context).inflate(R.layout.pop_frame_label_color, null, false)
    }

    val popupWindowLazy: Lazy<PopupWindow> = lazy(LazyThreadSafetyMode.NONE) {
        PopupWindow(contentViewLazy.value, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { isShown = false }
        }
    }

    override fun onDismiss() {
        isShown = false
    }
}
