/*
 * Paints a white vertical fade over the bottom gradientHeight pixels of the view, going from fully
 * transparent at the top of that band to fully opaque at the bottom edge.
 */
package ai.cyvevia.video.editor.trackpanel2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import app.editor.dispatch.TrackDimens

/**
 * Gradient mask drawn along the bottom edge of the view
 */
class TrackMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val transparentColor = ColorUtils.setAlphaComponent(
        Color.WHITE,
        0
    )
    /**
     * UByte.MAX_VALUE is 255, which is full alpha.
     */
    val opaqueColor = ColorUtils.setAlphaComponent(
        Color.WHITE,
        UByte.MAX_VALUE.toInt()
    )

    /**
     * Built on first access from onDraw, after layout, so height is already measured; its y
     * coordinates then stay fixed at that height, and NONE mode does no locking.
     */
    private val gradient: LinearGradient by lazy(LazyThreadSafetyMode.NONE) {
        LinearGradient(
            0f,
            height - TrackDimens.gradientHeight,
            0f,
            height.toFloat(),
            transparentColor,
            opaqueColor,
            Shader.TileMode.CLAMP
        )
    }
    private val gradientPaint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Update gradient
        gradientPaint.shader = gradient
        // Covers the same band as the shader's endpoints; CLAMP holds the end colors outside that
        // band.
        canvas.drawRect(
            0f,
            height - TrackDimens.gradientHeight,
            width.toFloat(),
            height.toFloat(),
            gradientPaint
        )
    }
}
