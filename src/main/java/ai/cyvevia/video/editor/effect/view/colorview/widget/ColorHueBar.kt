/*
 * Draws a horizontal rainbow bar from red through yellow, green, cyan, blue and magenta back to
 * red, and maps the cursor's x to a color using the same stops. The cursor's y is pinned to the
 * middle, x is clamped to 0..1, and setHue converts degrees to x. The shader is built in onMeasure
 * once the width is known, and it is rebuilt when the draw width changes.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import colors.interpolateColor
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet

/**
 * 色相矩形条
 */
class ColorHueBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseColorView(context, attrs, defStyleAttr) {

    private val radius = 12.dpToPxFloat()

    private val hueColors = intArrayOf(
        Color.RED,
        Color.YELLOW,
        Color.GREEN,
        Color.CYAN,
        Color.BLUE,
        Color.MAGENTA,
        Color.RED
    )
    /**
     * Evenly spaced stops, one for each color in hueColors. Both getColorAt and the gradient read
     * these two arrays, so the arrays must keep equal lengths.
     */
    private val huePositions = floatArrayOf(
        0f, 1 / 6f, 2 / 6f, 3 / 6f, 4 / 6f, 5 / 6f, 1f
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shaderWidth = 0f

    override fun clampPosition(point: PointF) {
        // 强制Y位于中央
        point.y = 0.5f
        point.x = point.x.coerceIn(0f, 1f)
    }

    override fun createCursor() = ColorCursor()

    override val drawPaddingWidth: Float get() = 13.dpToPxFloat()
    override val drawPaddingHeight: Float get() = 1.dpToPxFloat()

    override val cursorPaddingEnd: Float get() = 10.dpToPxFloat()
    override val cursorPaddingStart: Float get() = 10.dpToPxFloat()

    /**
     * Finds the first segment that contains x and blends that segment's two end colors by the
     * fraction t. For example, x 0.25 lies in 1/6..2/6, so t = (0.25 - 1/6) / (1/6) = 0.5, halfway
     * from yellow to green. A boundary such as x 1/6 matches the earlier segment, and an x outside
     * 0..1 finds no segment and throws.
     */
    override fun getColorAt(position: PointF): Int {
        for (index in 0 until huePositions.size - 1) {
            val hueStartPosition = huePositions[index]
            val hueEndPosition = huePositions[index + 1]
            if (hueStartPosition <= position.x && position.x <= hueEndPosition) {
                val t = (position.x - hueStartPosition) / (hueEndPosition - hueStartPosition)
                return t.interpolateColor(hueColors[index], hueColors[index + 1])
            }
        }
        throw IllegalArgumentException("getColorAt() 不合法的参数:$position")
    }

    override fun onDraw(canvas: Canvas) {
        canvas.translate(drawPaddingWidth.toFloat(), drawPaddingHeight.toFloat())
        canvas.drawRoundRect(0f, 0f, drawWidth, drawHeight, radius, radius, paint)
        // 绘制移动指针
        drawCursor(canvas)
    }

    /**
     * Built on measure because drawWidth is 0 before it, and rebuilt when the width changes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (paint.shader == null || shaderWidth != drawWidth) {
            shaderWidth = drawWidth
            paint.shader = LinearGradient(
                0f, 0f, drawWidth, 0f,
                hueColors, huePositions, Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * For example, 180 degrees gives x 0.5; values past 360 are clamped to the right end.
     */
    fun setHue(hueDegree: Float) {
        setCursorPosition(PointF(hueDegree / 360f, 0.5f))
    }
}
