/*
 * Draws a frame strip anchored on the view's horizontal centre: filled blocks for frames before
 * the synchronizer's current index, a block from the centre while that index differs from the
 * synchronizer's frame count, tick lines up to the current index, and accent ticks for the
 * selected frames. Every x position comes from viewModel.frameAt with the centre as anchor. The
 * view model is bound to the same TrackSynchronizer this view reads, and setTrackSynchronizer must
 * run before the first draw because onDraw reads the lateinit field.
 */
package ai.cyvevia.video.editor.trackpanel2.view

import ai.cyvevia.video.editor.trackpanel2.viewmodel.FrameViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.cyvevia.action.ColorPalette
import dagger.hilt.android.AndroidEntryPoint
import app.editor.dispatch.TrackDimens
import javax.inject.Inject

@AndroidEntryPoint
class FrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_FrameView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var viewModel: FrameViewModel

    private lateinit var trackSynchronizer: TrackSynchronizer

    /**
     * One Rect is reused by both block passes, each set overwriting the last, so drawing allocates
     * no rectangles.
     */
    private val blockRect = Rect()
    private val frameColor = ColorPalette.parseColor("CCCCCC", 1.0f)
    private val framePaint = Paint().apply {
        color = frameColor
        style = Paint.Style.STROKE
        strokeWidth = TrackDimens.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val fillPaint = Paint().apply {
        color = ColorPalette.parseColor("D0FE18", 1.0f)
        style = Paint.Style.FILL
    }

    /**
     * The block's width in pixels is the view model's frameCount, and its height is
     * TrackDimens.blockHeight below the top padding.
     */
    private fun setupBlockRect(offsetX: Int) {
        val width = viewModel.frameCount
        val top = paddingTop
        val bottom = paddingTop + TrackDimens.blockHeight.toInt()
        blockRect.set(offsetX, top, width + offsetX, bottom)
    }

    /** Draws the strip again at the synchronizer's current frame. */
    fun redraw() = invalidate()

    fun setTrackSynchronizer(trackSynchronizer: TrackSynchronizer) {
        this.trackSynchronizer = trackSynchronizer
        viewModel.bindSynchronizer(trackSynchronizer)
    }

    /**
     * Without forceRefresh the new range only shows on the next invalidate, such as one from
     * redraw().
     */
    fun updateFrames(range: IntArray, animate: Boolean, forceRefresh: Boolean) {
        viewModel.setFrameRange(range)
        if (forceRefresh) {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val range = viewModel.frameRange
        if (range.isNotEmpty()) {
            val centerX = width / 2f
            val endIndex = trackSynchronizer.currentIndex

            // Only indexes below the current index are filled: with range [2, 3, 7] and current
            // index 5, blocks go at 2 and 3, each only if its left edge lies within 0..width.
            for (i in range) {
                if (i < endIndex) {
                    val posX = viewModel.frameAt(centerX, i).toInt()
                    if (posX in 0..width) {
                        blockRect.set(posX, paddingTop, viewModel.frameCount + posX, paddingTop + TrackDimens.blockHeight.toInt())
                        canvas.drawRect(blockRect, fillPaint)
                    }
                }
            }
        }

        if (trackSynchronizer.currentIndex != trackSynchronizer.frameCount) {
            val centerOffset = measuredWidth / 2
            setupBlockRect(centerOffset)
            canvas.drawRect(blockRect, fillPaint)
        }

        val screenCenter = width / 2f
        val end = trackSynchronizer.currentIndex
        if (end >= 0) {
            // The range includes end, so an index of 5 visits six frames; a negative index draws
            // no ticks, and the first frame past the right edge ends the loop.
            for (i in 0..end) {
                val x = viewModel.frameAt(screenCenter, i)
                if (x < 0) continue
                if (x > width) break

                val frameLabel = trackSynchronizer.getFrameLabel(i)
                if (frameLabel == null) {
                    // The colour is reset for each unlabelled frame because a labelled frame
                    // earlier in the loop leaves its colour in the shared paint; a zero end from
                    // getFrameWidth skips the frame.
                    framePaint.color = frameColor
                    val top = viewModel.getFrameWidth(i)
                    if (0f == top) continue
                    canvas.drawLine(x, paddingTop.toFloat(), x, top, framePaint)
                } else {
                    framePaint.color = frameLabel.color
                    val bottom = paddingTop + TrackDimens.lineLength
                    canvas.drawLine(x, paddingTop.toFloat(), x, bottom, framePaint)
                }
            }
        }

        val selectedFrames = viewModel.frameIndexes
        if (selectedFrames.isNotEmpty()) {
            // The accent stays in framePaint after this pass, which is harmless because the tick
            // pass sets the colour before every line.
            framePaint.color = ColorPalette.blueAccent
            val centerX = width / 2f
            for (i in selectedFrames) {
                val x = viewModel.frameAt(centerX, i)
                if (x < 0) continue
                if (x > width) break
                canvas.drawLine(x, paddingTop.toFloat(), x, paddingTop + TrackDimens.lineLength, framePaint)
            }
        }
    }
}
