package ai.cyvevia.video.editor.composition.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import app.cyvevia.action.BoundActionFunction
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * Gradient mask along the bottom edgeWidth pixels of a composition track; the gradient comes from BoundActionFunction kind 0x15.
 */
class CompositionTrackMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Colours are not given by any caller: black fading from alpha 0 to 0x66 (a choice).
    val transparentColor = ColorUtils.setAlphaComponent(Color.BLACK, 0)
    val opaqueColor = ColorUtils.setAlphaComponent(Color.BLACK, 0x66)

    /** Height of the fading band at the bottom edge. */
    val edgeWidth = ContextUtils.dpToPxFloat(12)

    /** x where the gradient is taken; the view's horizontal middle. */
    val centerX: Float get() = (left + right) / 2f

    /** Built on first draw from the height at that moment. */
    private val gradient by lazy(LazyThreadSafetyMode.NONE, BoundActionFunction(this, 0x15))
    private val gradientPaint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        gradientPaint.shader = gradient as Shader
        canvas.drawRect(0f, height - edgeWidth, width.toFloat(), height.toFloat(), gradientPaint)
    }
}
