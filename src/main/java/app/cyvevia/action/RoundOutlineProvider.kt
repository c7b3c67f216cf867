/*
 * Gives a view a rounded-rectangle outline covering its full current size with a fixed corner
 * radius.
 */
package app.cyvevia.action

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider(val radius: Float): ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
