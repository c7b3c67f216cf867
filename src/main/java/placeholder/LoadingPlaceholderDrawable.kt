/*
 * Draws an opaque placeholder: a surface-gray fill with the type's icon centred on top. The icon
 * is loaded from resources only on the first draw and is then reused.
 */
package placeholder

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.renbenix.cyvevia.uiwidgetModule.loading.PlaceholderDrawable
import androidx.core.content.res.ResourcesCompat
import app.cyvevia.action.ColorPalette

class LoadingPlaceholderDrawable(
    val context: Context,
    internal val type: PlaceholderDrawable.Type
) : Drawable() {

    /**
     * Resolved on first access and then cached. NONE mode takes no lock. A missing resource yields
     * null, and draw then paints only the fill.
     */
    private val lazyDrawable = lazy(LazyThreadSafetyMode.NONE) {
        ResourcesCompat.getDrawable(context.resources, type.icon, null)
    }

    // Fills the bounds with the surface colour and centres the icon at the type's size.
    override fun draw(canvas: Canvas) {
        canvas.drawColor(ColorPalette.instance.surfaceGray)
        val drawable = lazyDrawable.value as Drawable?
        if (drawable != null) {
            val centerX: Int = getBounds().width() / 2
            val centerY = getBounds().height() / 2
            val halfSize: Int = type.size / 2
            // Square of side type.size around the centre of the bounds. For example, bounds of
            // 200x100 and a size of 48 give (76, 26, 124, 74). An odd size loses a pixel: 47
            // halves to 23, so the icon is 46 wide.
            drawable.setBounds((centerX - halfSize), (centerY - halfSize), (centerX + halfSize), (centerY + halfSize))
            drawable.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) { }

    override fun setColorFilter(colorFilter: ColorFilter?) { }

    /**
     * Reported as opaque because draw covers the canvas with a solid colour before anything else.
     */
    override fun getOpacity() = PixelFormat.OPAQUE
}
