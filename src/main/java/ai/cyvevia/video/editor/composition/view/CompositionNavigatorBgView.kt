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

/**
 * Vertical gradient behind the composition navigator, opaque at the top and clear at the bottom; the gradient comes from BoundActionFunction kind 0x13.
 */
open class CompositionNavigatorBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    kind: Int = 0x13
) : View(context, attrs, defStyleAttr) {

    // Colours are not given by any caller: black fading from alpha 0 to 0x66 (a choice).
    val transparentColor = ColorUtils.setAlphaComponent(Color.BLACK, 0)
    val opaqueColor = ColorUtils.setAlphaComponent(Color.BLACK, 0x66)

    /** Built on first draw from the height at that moment. */
    private val gradient by lazy(LazyThreadSafetyMode.NONE, BoundActionFunction(this, kind))
    private val gradientPaint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        gradientPaint.shader = gradient as Shader
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)
    }
}
