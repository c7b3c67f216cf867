/*
 * Draws a saturation/value plane for one hue: a faint border rect first, then the plane, then the
 * cursor. The plane's paint layers a top-to-bottom gradient from transparent to black over a
 * left-to-right gradient from white to the hue. getColorAt nests the same two blends, so the color
 * reported for a point follows what is painted there. Both gradients end at drawWidth and
 * drawHeight, so onSizeChanged rebuilds them through setHueColor.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import androidx.core.graphics.toColorInt
import colors.interpolateColor
import com.renbenix.cyvevia.util.extensions.ContextUtils

class ColorPlanePanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseColorView(context, attrs, defStyleAttr) {
    private val inset = ContextUtils.dpToPxFloat(1)
    private val innerRadius = ContextUtils.dpToPxFloat(11)
    private val planePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerRadius = ContextUtils.dpToPxFloat(12)
    /**
     * This hue is the right end of the horizontal gradient and is replaced through setHueColor.
     */
    private var hueColor: Int = 0xFF001AFF.toInt()
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#0F000000".toColorInt()
    }

    /**
     * Blends white toward the hue by x, then blends that result toward black by y, which mirrors
     * the two layered shaders.
     */
    override fun getColorAt(position: PointF): Int {
        return interpolateColor(
            position.y,
            Color.BLACK,
            interpolateColor(position.x, Color.WHITE, hueColor)
        )
    }

    override val drawPaddingWidth: Float get() {
        return ContextUtils.dpToPxFloat(13)
    }

    override val drawPaddingHeight: Float get() {
        return ContextUtils.dpToPxFloat(13)
    }

    override fun createCursor(): ColorCursor {
        return ColorCursor()
    }

    override fun onDraw(canvas: Canvas) {
        // Shifting back by inset before the border and forward by inset before the plane leaves
        // the plane's origin at the padding corner.
        canvas.translate(drawPaddingWidth - inset, drawPaddingHeight - inset)
        canvas.drawRoundRect(
            0f,
            0f,
            drawWidth + inset,
            drawHeight + inset,
            outerRadius,
            outerRadius,
            borderPaint
        )
        canvas.translate(inset, inset)
        canvas.drawRoundRect(
            0f,
            0f,
            drawWidth,
            drawHeight,
            innerRadius,
            innerRadius,
            planePaint
        )
        drawCursor(canvas)
    }

    fun setHueColor(color: Int) {
        this.hueColor = color
        val shader1 = LinearGradient(
            0f, 0f, drawWidth, 0f, Color.WHITE, hueColor, Shader.TileMode.CLAMP
        )
        val shader2 = LinearGradient(
            0f, 0f, 0f, drawHeight, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP
        )
        // ComposeShader draws shader2 over shader1, so the plane darkens toward black at the
        // bottom whatever the hue.
        planePaint.shader = ComposeShader(shader1, shader2, PorterDuff.Mode.SRC_OVER)

        invalidate()
    }

    /**
     * A size change invalidates both gradient lengths, so they are rebuilt here with the current
     * hue.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setHueColor(hueColor)
    }
}
