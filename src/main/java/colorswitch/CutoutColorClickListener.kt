package colorswitch

import ai.cyvevia.video.editor.cutout.model.BgColor
import android.view.View

/**
 * Clicks of the colour popup. Codes 0 to 5 are the swatches mosaic, black, white, red, green and
 * blue: the colour goes to the popup's callback and the popup closes. Code 6 (the arrow) and 7
 * (the popup root) only close it.
 */
class CutoutColorClickListener(private val popup: CutoutColorSwitchPopup, private val code: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val colors = arrayOf(BgColor.MOSAIC, BgColor.BLACK, BgColor.WHITE, BgColor.RED, BgColor.GREEN, BgColor.BLUE)
        if (code in colors.indices) {
            popup.callback?.invoke(colors[code])
        }
        popup.popupWindow?.dismiss()
    }
}
