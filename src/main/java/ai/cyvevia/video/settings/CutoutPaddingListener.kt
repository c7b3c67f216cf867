/*
 * Pads the view's top by the display cutout's safe inset, or 0 without a cutout, keeping other
 * padding and returning the insets unconsumed.
 */
package ai.cyvevia.video.settings

import android.view.View
import android.view.WindowInsets

class CutoutPaddingListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsets,
    ): WindowInsets {
        val cutout = insets.displayCutout
        val top = cutout?.safeInsetTop ?: 0
        v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        return insets
    }
}
