/*
 * Draws a horizontal brightness bar whose gradient runs from black to the current hue color, and
 * lets the user drag a cursor along it. The cursor's x is the brightness fraction and y is pinned
 * to the middle. getColorAt blends black toward the hue by x, matching the drawn gradient.
 * setHueColor rebuilds the gradient, and onMeasure also calls it whenever the draw width differs
 * from the width it last used.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import colors.interpolateColor

/**
 * 亮度拖动
 */
class ColorBrightnessLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseColorView(context, attrs, defStyleAttr) {

    private val radius: Float = 2.dpToPxFloat()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var hueColor = Color.BLUE
    /**
     * Starts at -1 so the first measure always sees a width mismatch and builds the gradient.
     */
    private var shaderWidth: Float = -1f

    override fun clampPosition(point: PointF) {
        // 强制Y位于中央
        point.y = 0.5f
        point.x = point.x.coerceIn(0f, 1f)
    }

    /**
     * 底部游标
     */
    override fun createCursor() = ColorCursor(
        viewWidth = 8.dpToPxFloat(),
        viewHeight = 10.dpToPxFloat(),
        owner = 12.dpToPxFloat(),
        ownerColor = Color.WHITE,
        source = null
    )

    override val drawPaddingWidth: Float get() = 12.dpToPxFloat()
    override val drawPaddingHeight: Float get() = 10.dpToPxFloat()

    override val cursorPaddingEnd: Float get() = 8.dpToPxFloat()
    override val cursorPaddingStart: Float get() = 8.dpToPxFloat()

    override fun getColorAt(position: PointF) = position.x.interpolateColor(Color.BLACK, hueColor)

    override fun onDraw(canvas: Canvas) {
        canvas.translate(drawPaddingWidth.toFloat(), drawPaddingHeight.toFloat())
        canvas.drawRoundRect(0f, 0f, drawWidth, drawHeight, radius, radius, paint)
        // 绘制移动指针
        drawCursor(canvas)
    }

    /**
     * drawWidth is 0 until measured, so the gradient is first built here, and again when the width
     * changes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (paint.shader == null || shaderWidth != drawWidth) {
            setHueColor(hueColor)
        }
    }

    /**
     * Stores the hue, records the width the gradient is built for, replaces the shader and
     * redraws. The gradient spans drawWidth starting at 0 because onDraw translates the canvas by
     * the padding first.
     */
    fun setHueColor(color: Int) {
        hueColor = color
        shaderWidth = drawWidth
        paint.shader = LinearGradient(
            0f, 0f, drawWidth, 0f,
            Color.BLACK, hueColor, Shader.TileMode.CLAMP
        )
        invalidate()
    }

    /**
     * Brightness is expected in 0..1 and is clamped there; for example, 0.3 places the cursor 30%
     * of the way along the bar.
     */
    fun setBrightness(brightness: Float) {
        setCursorPosition(PointF(brightness, 0.5f))
    }
}
