/*
 * Draws a playhead at the view's horizontal centre as two vertical line segments with a gap
 * between them, with a timecode label drawn over them. The line colour follows the label of the
 * synchronizer's frame and falls back to a near-black palette colour, and the timecode text comes
 * from PointerViewModel. setTrackSynchronizer must run before any colour or timecode update, since
 * those read the lateinit synchronizer.
 */
package ai.cyvevia.video.editor.trackpanel2.view

import ai.cyvevia.video.editor.trackpanel2.viewmodel.PointerViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import timeline.TimeTextDrawer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PointerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_PointerView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var viewModel: PointerViewModel

    private lateinit var trackSynchronizer: TrackSynchronizer

    val lineLength = 14.dpToPxFloat() // 线长度
    val lineHeight = 40.dpToPxFloat() // 中间间隔
    val offsetTop = 1.dpToPxFloat()    // 线顶部偏移

    val paint = Paint().apply {
        strokeWidth = 2.dpToPxFloat() // 线宽
        color = ColorPalette.nearBlack
        strokeCap = Paint.Cap.ROUND
    }

    private var timecode: String = "00:00:00"  // 中间时间码
    private val timeLabelDrawer = TimeTextDrawer(context)

    fun setTrackSynchronizer(trackSynchronizer: TrackSynchronizer) {
        this.trackSynchronizer = trackSynchronizer
        viewModel.bindSynchronizer(trackSynchronizer)
    }

    /**
     * A zero colour is ignored, and the view is invalidated only when the colour actually changes.
     */
    fun setLineColor(color: Int) {
        if (color != 0 && paint.color != color) {
            paint.color = color
            invalidate()
        }
    }

    /**
     * A frame without a label uses nearBlack, and setLineColor skips the redraw when that colour
     * is already set.
     */
    fun updateColorForFrame(index: Int) {
        val frameLabel = trackSynchronizer.getFrameLabel(index)
        val rawColor = frameLabel?.color ?: ColorPalette.nearBlack
        setLineColor(rawColor)
    }

    /**
     * The frame read here is the synchronizer's frameCount, not a passed index. Without a label,
     * nothing happens if the paint already holds nearBlack.
     */
    fun updateCurrentColor() {
        val index = trackSynchronizer.frameCount
        val frameLabel = trackSynchronizer.getFrameLabel(index)

        if (frameLabel != null) {
            setLineColor(frameLabel.color)
            return
        }

        val currentColor = ColorPalette.nearBlack
        if (currentColor == paint.color) return // 颜色没变，不处理
        val color = ColorPalette.parseColor("1A1A1A", 1.0f)
        paint.color = color
        invalidate()
    }

    fun updateTimecode() {
        // The label and line colour both come from the frame at the synchronizer's frameCount, and
        // the view is invalidated even if the colour is unchanged.
        val index = trackSynchronizer.frameCount
        timecode = viewModel.getPointerLabel(index)
        updateColorForFrame(index)
        invalidate()
    }

    /**
     * With zero top padding, the upper segment runs from 1 dp to 14 dp and the lower one from 41
     * dp to 1 dp above the bottom edge. The label is drawn last, so it covers the lines.
     */
    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2f
        val startY = paddingTop.toFloat()
        val startY2 = startY + lineLength
        canvas.drawLine(centerX, startY + offsetTop, centerX, startY2, paint)

        val bottomY = height - offsetTop
        canvas.drawLine(centerX, startY + offsetTop + lineHeight, centerX, bottomY, paint)
        timeLabelDrawer.draw(canvas, timecode)
    }
}
