/*
 * Draws an opacity bar: a tiled checker bitmap under a gradient from transparent to the current
 * opaque color, with a cursor dragged along x. The cursor's x is the opacity fraction and y is
 * pinned to the middle, and getColorAt blends the color's transparent form toward its opaque form
 * by x. setColor forces full alpha, rebuilds the composed shader for the current draw width and
 * redraws. onMeasure calls setColor when the width changes.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import ai.cyvevia.video.R
import androidx.annotation.ColorInt
import colors.interpolateColor
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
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

/**
 * 透明度拖动
 */
class ColorOpacityBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseColorView(context, attrs, defStyleAttr) {

    private val radius: Float = 12.dpToPxFloat()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Starts at -1 so the first measure always sees a width mismatch.
     */
    private var shaderWidth: Float = -1f

    /**
     * Decoded once per view; the tile repeats in both directions to cover a bar of any size.
     */
    private val checkerShader = BitmapShader(
        BitmapFactory.decodeResource(resources, R.drawable.trans_bg),
        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
    )

    override fun clampPosition(point: PointF) {
        // 强制Y位于中央
        point.y = 0.5f
        point.x = point.x.coerceIn(0f, 1f)
    }

    override fun createCursor() = ColorCursor()

    override val drawPaddingWidth: Float get() = 13.dpToPxFloat()
    override val drawPaddingHeight: Float get() = 1.dpToPxFloat()

    override val cursorPaddingStart: Float get() = 10.dpToPxFloat()
    override val cursorPaddingEnd: Float get() = 10.dpToPxFloat()

    private var color: Int = Color.BLUE

    override fun getColorAt(position: PointF): Int {
        val finalColor = color
        // Clearing the top byte keeps the RGB but sets alpha to 0, so x 0 gives a fully
        // transparent version of the same color.
        @ColorInt val endColor = finalColor and 0x00ffffff
        return position.x.interpolateColor(endColor, finalColor)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.translate(drawPaddingWidth.toFloat(), drawPaddingHeight.toFloat())
        canvas.drawRoundRect(0f, 0f, drawWidth, drawHeight, radius, radius, paint)
        // 绘制移动指针
        drawCursor(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // drawWidth is 0 until measured, so the shader is first built here, and again when the
        // width changes.
        if (paint.shader == null || shaderWidth != drawWidth) {
            setColor(color)
        }
    }

    fun setColor(requestColor: Int) {
        // Combining with Color.BLACK by OR sets the alpha byte to 0xFF, so any alpha in the
        // request is discarded and the gradient always ends opaque.
        color = requestColor or Color.BLACK
        shaderWidth = drawWidth

        val sweptColorGradient = LinearGradient(
            0f, 0f, drawWidth, 0f,
            Color.TRANSPARENT, color, Shader.TileMode.CLAMP
        )
        // SRC_OVER draws the gradient over the checker, so the pattern shows through where the
        // gradient is transparent.
        val composedShader = ComposeShader(checkerShader, sweptColorGradient, PorterDuff.Mode.SRC_OVER)

        paint.shader = composedShader
        invalidate()
    }

    /**
     * Opacity is expected in 0..1 and is clamped there.
     */
    fun setOpacity(opacity: Float) {
        setCursorPosition(PointF(opacity, 0.5f))
    }
}
