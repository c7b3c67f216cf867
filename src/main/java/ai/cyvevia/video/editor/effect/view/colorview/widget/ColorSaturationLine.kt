/*
 * Shows a horizontal bar that blends from white to a hue, with a cursor whose x in 0..1 picks the
 * blend returned by getColorAt. setHueColor builds the gradient for the current drawWidth and
 * records that width in shaderWidth. onMeasure compares the two and rebuilds the gradient when
 * they differ. setSaturation moves the cursor to a given x.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import colors.interpolateColor
import com.renbenix.cyvevia.util.extensions.ContextUtils
import convert.coerceInFloat

class ColorSaturationLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseColorView(context, attrs, defStyleAttr) {
    private val cornerRadius = ContextUtils.dpToPxFloat(2)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var hueColor: Int = Color.BLUE
    /**
     * -1 matches no measured width, so the first onMeasure always builds the gradient.
     */
    private var shaderWidth: Float = -1f

    override val drawPaddingWidth: Float get() {
        return ContextUtils.dpToPxFloat(12)
    }

    override val drawPaddingHeight: Float get() {
        return ContextUtils.dpToPxFloat(10)
    }

    override val cursorPaddingStart: Float get() {
        return ContextUtils.dpToPxFloat(8)
    }

    override val cursorPaddingEnd: Float get() {
        return ContextUtils.dpToPxFloat(8)
    }

    override fun createCursor(): ColorCursor {
        return ColorCursor(
            ContextUtils.dpToPxFloat(8),
            ContextUtils.dpToPxFloat(10),
            ContextUtils.dpToPxFloat(12),
            Color.WHITE,
            null
        )
    }

    /**
     * Pins y to the middle and keeps x in 0..1, so only horizontal movement counts.
     */
    override fun clampPosition(point: PointF) {
        point.y = 0.5f
        point.x = point.x.coerceInFloat(0f, 1f)
    }

    /**
     * Blends white toward hueColor by x, using the same two ends as the painted gradient.
     */
    override fun getColorAt(position: PointF): Int {
        return interpolateColor(position.x, Color.WHITE, hueColor)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.translate(drawPaddingWidth, drawPaddingHeight)
        canvas.drawRoundRect(0f, 0f, drawWidth, drawHeight, cornerRadius, cornerRadius, linePaint)
        drawCursor(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The gradient depends on the size, so build the shader once the view is measured
        if (linePaint.shader == null || shaderWidth != drawWidth) {
            // This runs while no shader is set or the width has changed, so the gradient
            // follows the current size.
            setHueColor(hueColor)
        }
    }

    fun setHueColor(color: Int) {
        hueColor = color
        // Recording the width lets onMeasure skip the rebuild while the size stays the same.
        shaderWidth = drawWidth
        linePaint.shader =
            LinearGradient(0f, 0f, drawWidth, 0f, Color.WHITE, hueColor, Shader.TileMode.CLAMP)
        invalidate()
    }

    /**
     * The saturation is used directly as the cursor x, so callers pass a value in 0..1.
     */
    fun setSaturation(saturation: Float) {
        setCursorPosition(PointF(saturation, 0.5f))
    }
}
