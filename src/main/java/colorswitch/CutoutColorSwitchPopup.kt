package colorswitch

import ai.cyvevia.video.databinding.CutoutColorSwitchLayoutBinding
import android.content.Context
import android.widget.PopupWindow

/**
 * The cutout screen's background colour picker: the swatch layout, the popup that shows it, and
 * the callback that gets the picked BgColor. The opener fills all three on every open.
 */
class CutoutColorSwitchPopup(val context: Context) {
    lateinit var binding: CutoutColorSwitchLayoutBinding
    var popupWindow: PopupWindow? = null
    var callback: ((Any?) -> Unit)? = null
}
