/*
 * onSizeChanged builds the gradient and bounds for the current size, and onDraw fills those bounds
 * with it. The empty initial RectF means nothing is painted before the first size change.
 */
package ai.cyvevia.video.template.dialog.detail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * 封面渐变蒙版
 * 会纵向绘制从透明到不透明的渐变
 *
 * @param context   android 上下文对象
 */
class CoverGradientMask @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var gradient: LinearGradient? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.let {
            it.shader = gradient
            canvas.drawRect(bounds, it)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Example for a height of 1000px: the view is clear down to 400px, darkens until 750px,
        // and CLAMP keeps everything below that solid black.
        gradient = LinearGradient(
            0F, 0F, 0F, height.toFloat(),
            intArrayOf(0x00000000, 0x00000000, 0xFF000000.toInt()),
            floatArrayOf(0F, 0.40F, 0.75F),
            Shader.TileMode.CLAMP
        )
        bounds = RectF(0F, 0F, width.toFloat(), height.toFloat())
    }
}
