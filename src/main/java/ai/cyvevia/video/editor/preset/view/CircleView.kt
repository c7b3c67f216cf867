package ai.cyvevia.video.editor.preset.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A filled circle centred in the view; the delete hint pulses it to point at a preset.
 */
class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var radius = 0f

    /** Draws a circle of [radius] in [color] at [opacity] (0..1). */
    fun updateCircle(radius: Float, opacity: Float, color: Int) {
        this.radius = radius
        paint.color = color
        paint.alpha = (opacity.coerceIn(0f, 1f) * 255).toInt()
        invalidate()
    }

    fun animateCircleScale(scale: Float, duration: Long) {
        animate().scaleX(scale).scaleY(scale).setDuration(duration)
    }

    fun animateCircleAlpha(alpha: Float, duration: Long) {
        animate().alpha(alpha).setDuration(duration)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
