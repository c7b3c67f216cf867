/*
 * Draws a vertical line in two pieces: a short stub at the top and a longer segment from a fixed
 * offset down to the bottom padding. Its color follows the frame label at the helper's current
 * frame and falls back to a neutral palette color. start and release re-evaluate the color, and
 * stop does nothing.
 */
package ai.cyvevia.video.editor.trackpanel.view

import app.cyvevia.action.ColorPalette
import track.TrackHelper

import ai.cyvevia.video.editor.trackpanel.panel.helper.ITrackHelper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.renbenix.cyvevia.util.extensions.ContextUtils

class PointerLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ITrackHelper {

    private val strokeWidth: Float = ContextUtils.dpToPxFloat(2)
    private val topLength: Float = ContextUtils.dpToPxFloat(14)
    private val bottomOffset: Float = ContextUtils.dpToPxFloat(40)

    private val defaultColor = ColorPalette.getNeutralColor(ColorPalette.instance)
    internal val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = this@PointerLineView.strokeWidth
        color = defaultColor
        strokeCap = Paint.Cap.ROUND
    }

    override var trackHelper: TrackHelper? = null


    /**
     * When a label matches the current frame, this path always invalidates, even if the color is
     * unchanged. Without a match it defers to applyLabelColorOrDefault.
     */
    override fun start() {
        trackHelper?.let { helper ->
            val currentFrameIndex = helper.currentFrame
            val label = trackHelper?.frameLabels?.find { it.frameIndex == currentFrameIndex }
            if (label != null) {
                paint.color = label.color
                invalidate()
            } else {
                applyLabelColorOrDefault()
            }
        }
    }

    override fun stop() {
    }

    override fun release() {
        start()
    }

    /**
     * Invalidates only when the color actually changes, which avoids needless redraws. A null
     * label list is treated as empty.
     */
    internal fun applyLabelColorOrDefault() {
        trackHelper?.let { helper ->
            val label = helper.frameLabels.orEmpty().find { it.frameIndex == helper.currentFrame }
            if (label != null) {
                if (paint.color == label.color) {
                    return
                }
                paint.color = label.color
                invalidate()
            } else {
                if (defaultColor == paint.color) {
                    return
                }
                paint.color = defaultColor
                invalidate()
            }
        }
    }

    /**
     * Both segments start half a stroke inside their ends so the round caps are not clipped. At
     * density 3 the stroke is 6 px, so the top runs from 3 to 42. The bottom segment runs from 123
     * to height − paddingBottom − 3, leaving the gap between them empty.
     */
    override fun onDraw(canvas: Canvas) {
        val x = width / 2.0f
        val s = strokeWidth / 2

        var y = 0f + s
        canvas.drawLine(x, y, x, 0f + topLength, paint)

        y = height.toFloat() - paddingBottom - s
        canvas.drawLine(x, bottomOffset + s, x, y, paint)
    }
}
