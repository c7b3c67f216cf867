/*
 * Draws a grid of thin translucent white lines, 8 dp apart, inside gridBounds, a rectangle shaped
 * like the preview within the view. onSizeChanged stores the view size, and updateRatio sets the
 * ratio and the preview size. The ratio setter posts the refit runnable, which reads those fields
 * 100 ms later. fitBoundsVertical and fitBoundsHorizontal are the only writers of gridBounds, and
 * onDraw reads it. The bounds are not recomputed when the view resizes.
 */
package ai.cyvevia.video.editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.convert.ColorResolver
import app.cyvevia.action.UiActionRunnable

class CanvasGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val gridSpacing = ContextUtils.dpToPxFloat(8)

    internal var viewWidth = 0f
    internal var viewHeight = 0f

    internal var previewSize: Size? = null

    private val gridBounds = RectF()
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorResolver.resolve(R.color.white_trans_40)
        strokeWidth = ContextUtils.dpToPxFloat(0.5)
        style = Paint.Style.STROKE
    }

    /**
     * The refit (UiActionRunnable's grid role) is posted 100 ms later and reads previewSize,
     * viewWidth and viewHeight at that time.
     */
    internal var aspectRatio: AspectRatio = AspectRatio.LANDSCAPE
        set(value) {
            field = value

            // Every assignment posts a new runnable, even when the ratio is unchanged, and earlier
            // posts stay queued.
            postDelayed(UiActionRunnable(this, 10), 100)
        }

    /**
     * The ratio is set before previewSize, but the refit it posts runs 100 ms later, so it still
     * sees the size set on the next line.
     */
    fun updateRatio(ratio: AspectRatio, size: Size?) {
        aspectRatio = ratio
        previewSize = size
    }

    /**
     * Fills the full width and centres vertically. For example, a 1080x1920 view with a 1920x1080
     * preview gives a height of 1080*1080/1920 = 607.5 and a top of (1920-607.5)/2 = 656.25.
     */
    internal fun fitBoundsVertical(previewWidth: Int, previewHeight: Int) {
        val width = viewWidth
        val scaledHeight = width * previewHeight / previewWidth

        val top = (viewHeight - scaledHeight) / 2

        gridBounds.set(0f, top, width, top + scaledHeight)
    }

    /**
     * Fills the full height and centres horizontally. For example, a 1920x1080 view with a
     * 1080x1920 preview gives a width of 1080*1080/1920 = 607.5 and a left edge of 656.25.
     */
    internal fun fitBoundsHorizontal(previewWidth: Int, previewHeight: Int) {
        val height = viewHeight
        val scaledWidth = height * previewWidth / previewHeight

        val left = (viewWidth - scaledWidth) / 2

        gridBounds.set(left, 0f, left + scaledWidth, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only stored here; the grid moves only when a fit method runs again.
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        var x = 0f
        val bounds = gridBounds
        val spacing = gridSpacing
        val paint = gridPaint

        // Because of the <=, lines start at the left edge and the last one falls at or before the
        // right edge. For example, a width of 20 with a spacing of 8 draws lines at 0, 8 and 16.
        while (x <= bounds.width()) {
            canvas.drawLine(
                bounds.left + x,
                bounds.top,
                bounds.left + x,
                bounds.bottom,
                paint
            )
            x += spacing
        }

        var y = 0f
        // Same stepping for the horizontal lines, measured from the top edge.
        while (y <= bounds.height()) {
            canvas.drawLine(
                bounds.left,
                bounds.top + y,
                bounds.right,
                bounds.top + y,
                paint
            )
            y += spacing
        }
    }
}
