/*
 * Shows a horizontal opacity bar for one color, where the cursor's x in 0..1 becomes the alpha of
 * the color that getColorAt returns. The bar's paint puts a gradient from transparent to that
 * color on top of a tiled bitmap. setColor builds this shader for the current drawWidth and
 * records that width in shaderWidth. onMeasure calls setColor again whenever the two differ, so
 * the gradient always spans the drawn bar.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import ai.cyvevia.video.R
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import colors.interpolateColor
import com.renbenix.cyvevia.util.extensions.ContextUtils
import convert.coerceInFloat

class ColorOpacityLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BaseColorView(context, attrs, defStyleAttr) {
    private val cornerRadius = ContextUtils.dpToPxFloat(2)
    private val shader = BitmapShader(
        BitmapFactory.decodeResource(resources, R.drawable.trans_bg_thin),
        Shader.TileMode.REPEAT,
        Shader.TileMode.REPEAT
    )
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * setColor stores this with alpha forced to 0xFF, so only its RGB reaches getColorAt.
     */
    private var color: Int = Color.BLUE
    /**
     * Holds the width the current shader was built for; -1 matches no measured width, so the first
     * measure always builds one.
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
     * Pins the cursor to the vertical middle and keeps x in 0..1, so only horizontal movement
     * counts.
     */
    override fun clampPosition(point: PointF) {
        point.y = 0.5f
        point.x = point.x.coerceInFloat(0f, 1f)
    }

    /**
     * x maps linearly to alpha: 0 gives 0, 0.5 gives round(127.5) = 128, and 1 gives 255.
     */
    override fun getColorAt(position: PointF): Int {
        return Color.argb(Math.round(position.x * 255f), Color.red(color), Color.green(color), Color.blue(color))
    }

    override fun onDraw(canvas: Canvas) {
        canvas.translate(drawPaddingWidth, drawPaddingHeight)
        canvas.drawRoundRect(0f, 0f, drawWidth, drawHeight, cornerRadius, cornerRadius, paint)
        drawCursor(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The gradient depends on the size, so build the shader once the view is measured
        if (paint.shader == null || shaderWidth != drawWidth) {
            setColor(color)
        }
    }

    fun setColor(requestColor: Int) {
        // Forcing full alpha keeps the right end of the gradient opaque; for example, 0x80FF0000
        // becomes 0xFFFF0000.
        color = requestColor or 0xFF000000.toInt()
        shaderWidth = drawWidth
        // The gradient is the source drawn over the tiled bitmap, so the bitmap shows through
        // toward the transparent left end.
        paint.shader = ComposeShader(
            shader,
            LinearGradient(0f, 0f, drawWidth, 0f, Color.TRANSPARENT, color, Shader.TileMode.CLAMP),
            PorterDuff.Mode.SRC_OVER
        )
        invalidate()
    }

    /**
     * The opacity is used directly as the cursor x, so callers pass a value in 0..1.
     */
    fun setOpacity(opacity: Float) {
        setCursorPosition(PointF(opacity, 0.5f))
    }
}
