/*
 * Opaque drawable that fills the whole canvas with the palette's surface gray.
 */
package placeholder

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.cyvevia.action.ColorPalette

class SolidColorDrawable : Drawable() {

    /**
     * Read once at construction, so existing instances keep the colour they started with.
     */
    private val color = ColorPalette.instance.surfaceGray

    override fun draw(canvas: Canvas) = canvas.drawColor(color)

    override fun setAlpha(alpha: Int) { }

    override fun setColorFilter(colorFilter: ColorFilter?) { }

    override fun getOpacity() = PixelFormat.OPAQUE
}
