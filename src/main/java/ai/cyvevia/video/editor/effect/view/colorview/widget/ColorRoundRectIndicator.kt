/*
 * Fills a rounded rect with the current color, either alone or inside a ring stroke, chosen in
 * onDraw by withBorder. setColor derives all three paint colors from one color. The ring takes the
 * color itself, or black when the color is near white. A faint dark outline is drawn only when the
 * color is near white; otherwise its paint stays transparent and that pass is skipped. The radius
 * and the border flag are read from XML attributes in init, and each can be changed later through
 * its setter.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import ai.cyvevia.video.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.toColorInt
import com.renbenix.cyvevia.util.extensions.ContextUtils

class ColorRoundRectIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val fillPaint: Paint
    private val borderPaint: Paint
    private val innerBorderPaint: Paint
    private var radius: Float = ContextUtils.dpToPxFloat(12)
    private var withBorder: Boolean

    init {
        // The typed array is recycled once read; when the radius attribute is missing, it falls
        // back to the 12dp starting value.
        context.obtainStyledAttributes(attrs, R.styleable.ColorRoundRectIndicator).apply {
            withBorder = getBoolean(R.styleable.ColorRoundRectIndicator_withBorder, false)
            setRadius(getDimension(R.styleable.ColorRoundRectIndicator_radius, radius))
            recycle()
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLUE
        }
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeWidth = ContextUtils.dpToPxFloat(2)
        }
        innerBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
            style = Paint.Style.STROKE
            strokeWidth = ContextUtils.dpToPxFloat(1)
        }
    }

    fun getRadius() = radius

    fun getWithBorder() = withBorder

    fun setWithBorder(border:Boolean){
        withBorder = border
    }

    override fun onDraw(canvas: Canvas) {
        if (withBorder) {
            // A 2dp stroke centered on a path inset 1dp spans 0 to 2dp, so the ring reaches the
            // view's edges.
            canvas.drawRoundRect(
                ContextUtils.dpToPxFloat(1),
                ContextUtils.dpToPxFloat(1),
                width.toFloat() - ContextUtils.dpToPxFloat(1),
                height.toFloat() - ContextUtils.dpToPxFloat(1),
                radius,
                radius,
                borderPaint
            )
            // The fill starts 4dp in, which leaves a 2dp gap inside the ring; its corner radius is
            // 2dp smaller so the corners follow the ring.
            canvas.drawRoundRect(
                ContextUtils.dpToPxFloat(4),
                ContextUtils.dpToPxFloat(4),
                width.toFloat() - ContextUtils.dpToPxFloat(4),
                height.toFloat() - ContextUtils.dpToPxFloat(4),
                radius - ContextUtils.dpToPxFloat(2),
                radius - ContextUtils.dpToPxFloat(2),
                fillPaint
            )
            // This color stays transparent unless setColor found a near-white color, so the
            // outline is drawn only in that case.
            if (innerBorderPaint.color != Color.TRANSPARENT) {
                canvas.drawRoundRect(
                    ContextUtils.dpToPxFloat(4),
                    ContextUtils.dpToPxFloat(4),
                    width.toFloat() - ContextUtils.dpToPxFloat(4),
                    height.toFloat() - ContextUtils.dpToPxFloat(4),
                    radius - ContextUtils.dpToPxFloat(2),
                    radius - ContextUtils.dpToPxFloat(2),
                    innerBorderPaint
                )
            }
        } else {
            canvas.drawRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                radius, radius,
                fillPaint
            )
            if (innerBorderPaint.color != Color.TRANSPARENT) {
                // The 0.5dp inset keeps the 1dp stroke, which is centered on the path, inside the
                // view bounds.
                canvas.drawRoundRect(
                    ContextUtils.dpToPxFloat(.5),
                    ContextUtils.dpToPxFloat(.5),
                    width.toFloat() - ContextUtils.dpToPxFloat(.5),
                    height.toFloat() - ContextUtils.dpToPxFloat(.5),
                    radius,
                    radius,
                    innerBorderPaint
                )
            }
        }
    }

    fun setColor(color: Int) {
        fillPaint.color = color
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Near white means saturation at most 0.05 and value at least 0.9. White (s 0, v 1) gets a
        // black ring, while red (s 1) keeps a red ring.
        borderPaint.color = if (hsv[1] <= 0.05 && hsv[2] >= 0.9) Color.BLACK else color
        val hsvInner = FloatArray(3)
        Color.colorToHSV(color, hsvInner)
        // The same near-white test chooses between the faint #0F000000 outline and transparent,
        // which disables the outline pass in onDraw.
        innerBorderPaint.color =
            if (hsvInner[1] <= 0.05 && hsvInner[2] >= 0.9) "#0F000000".toColorInt() else Color.TRANSPARENT
        invalidate()
    }

    fun getCurrentColor(): Int {
        return fillPaint.color
    }

    fun setRadius(value: Float) {
        radius = value
        invalidate()
    }
}
