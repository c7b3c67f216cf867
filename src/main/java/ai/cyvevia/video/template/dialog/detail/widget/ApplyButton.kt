/*
 * Draws a circular button in three passes of one shared Paint: a blurred disc filled with a
 * translucent vertical gradient, a ring stroked with a horizontal gradient, and a white inner
 * disc, followed by an icon bitmap centred on top. onSizeChanged builds both gradients from the
 * current size, and onDraw reads them, so a draw before the first size change uses null shaders.
 * The icon drawable is turned into a bitmap once, at construction.
 */
package ai.cyvevia.video.template.dialog.detail.widget

import ai.cyvevia.video.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

class ApplyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Each pass in onDraw sets shader, style and maskFilter again, because the previous pass
     * leaves its own values on this Paint.
     */
    private val paint by lazy { Paint() }

    private var strokeGradient: LinearGradient? = null
    private var fillGradient: LinearGradient? = null

    private var bounds = RectF()
    private var icBounds = RectF()
    /**
     * NORMAL blurs 30px on both sides of the shape edge, so the fill disc softens around its rim.
     */
    private var icBlur = BlurMaskFilter(30F, BlurMaskFilter.Blur.NORMAL)
    /**
     * The drawable is rasterised at its intrinsic size; icon stays null if the resource yields no
     * drawable, and then nothing is drawn over the discs.
     */
    private val icon = AppCompatResources.getDrawable(context, R.drawable.ic_use_project)?.let {
        val bitmap = Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        it.setBounds(0, 0, canvas.width, canvas.height)
        it.draw(canvas)
        bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cX = width / 2F
        val cY = height / 2F
        // Only the width sets the radius, so on a view shorter than it is wide the circles are cut
        // off at the top and bottom.
        val radius = width / 2F

        paint.let {
            it.shader = fillGradient
            it.style = Paint.Style.FILL
            it.maskFilter = icBlur
            canvas.drawCircle(cX, cY, radius, it)

            it.shader = strokeGradient
            it.style = Paint.Style.STROKE
            it.strokeWidth = 2.5.dpToPxFloat()
            it.maskFilter = null
            // A stroke is centred on its path, so shrinking the radius by half the stroke width
            // keeps the ring inside the view. At density 2 the stroke is 5px and the circle is
            // drawn at radius minus 2.5px.
            canvas.drawCircle(cX, cY, radius - it.strokeWidth / 2, it)

            it.shader = null
            it.shader = null
            it.style = Paint.Style.FILL
            it.color = Color.WHITE
            it.maskFilter = null
            // The white disc sits 6dp inside the edge, leaving 3.5dp of gradient fill visible
            // between the 2.5dp ring and the white.
            canvas.drawCircle(cX, cY, radius - 6.dpToPxFloat(), it)
        }

        icon?.let {
            // The bitmap is not scaled, only centred at its own pixel size.
            val left = width / 2F - it.width / 2F
            val top = height / 2F - it.height / 2F
            canvas.drawBitmap(it, left, top, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        strokeGradient = LinearGradient(
            0F, 0F, width.toFloat(), 0F,
            intArrayOf(0xFFDE53F4.toInt(), 0xFFD0FE18.toInt()),
            floatArrayOf(0F, 1F),
            Shader.TileMode.CLAMP
        )
        // These colours fit in a positive Int, so they need no toInt. The colours on the stroke
        // gradient, which start with 0xFF, are Long literals and must be converted.
        fillGradient = LinearGradient(
            0F, 0F, 0F, height.toFloat(),
            intArrayOf(0x4DDE53F4, 0x4DD0FE18),
            floatArrayOf(0F, 1F),
            Shader.TileMode.CLAMP
        )

        bounds = RectF(0F, 0F, width.toFloat(), height.toFloat())
        icBounds = RectF(6.dpToPxFloat(), 6.dpToPxFloat(), width - 6.dpToPxFloat(), height - 6.dpToPxFloat())
    }
}
