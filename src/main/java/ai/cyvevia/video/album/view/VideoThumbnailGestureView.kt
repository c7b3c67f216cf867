/*
 * Draws a video trim strip of square-cropped frame thumbnails, dims everything outside a selected
 * window, outlines that window with two handles and a playhead line, and turns drags into new
 * handle and playhead positions. All positions live in the shared viewModel: minPosition,
 * maxPosition and framePadding. onMeasure seeds them, onTouchEvent changes them, and onDraw reads
 * them. Each change is followed by invalidate and by fractions reported to the EventListener.
 * viewModel must be assigned before the view is measured, drawn or touched, since every path reads
 * it.
 */
package ai.cyvevia.video.album.view

import ai.cyvevia.video.album.FrameThumbnailState
import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver
import ai.cyvevia.video.R
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SizeF
import android.view.MotionEvent
import android.view.View
import androidx.annotation.FloatRange
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoThumbnailGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_VideoThumbnailGestureView(context, attrs, defStyleAttr) {
    /**
     * Chosen once per touch, on ACTION_DOWN, by setCurrentMode; later MOVE events branch on it.
     */
    enum class GestureMode {
        LeftHandle,
        RightHandle,
        Inner,
        Out,
        Limit,
    }

    /**
     * Handle callbacks report fractions of the thumbnail area between the two paddings;
     * onTouchDown and onTouchUp bracket each gesture.
     */
    interface EventListener {
        fun onLeftHandleChanged(positionFraction: Float)
        fun onRightHandleChanged(positionFraction: Float)
        fun onProgressChanged(positionFraction: Float, action: GestureMode)
        fun onTouchDown()
        fun onTouchUp()
    }

    /**
     * Despite the name, used as the corner radius of the track clip and of the handle shapes.
     */
    private val leftHandleX = ContextUtils.dpToPx(12)
    private var listener: EventListener? = null
    lateinit var viewModel: FrameThumbnailState
    private val trackRect = RectF(0f, 0f, 0f, 0f)
    private val paint = Paint()
    private val strokeWidth = ContextUtils.dpToPxFloat(2)
    private val progressStrokeWidth = ContextUtils.dpToPxFloat(3)
    private val progressPadding = ContextUtils.dpToPxFloat(6)
    /**
     * Reused for every thumbnail cell in onDraw; top stays at strokeWidth, and left, right and
     * bottom are rewritten per frame.
     */
    private val thumbnailRect = RectF(0f, strokeWidth, 0f, strokeWidth)
    /**
     * Runs on the main thread, so invalidate can be called directly from the collector; cancelled
     * in onDetachedFromWindow.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    var gestureMode = GestureMode.Inner

    /**
     * Width and height of the handle grip bitmaps, centred inside each handle band in onDraw.
     */
    private val handleSize = SizeF(ContextUtils.dpToPxFloat(5), ContextUtils.dpToPxFloat(15))
    lateinit var handleLeftBlack: Bitmap
    lateinit var handleRightBlack: Bitmap
    lateinit var handleLeftTheme: Bitmap
    lateinit var handleRightTheme: Bitmap

    /**
     * When true, grabbing either handle yields Limit, which moves both handles together instead of
     * one.
     */
    var limitEnabled = false

    init {
        paint.apply {
            color = ColorPalette.nearBlack
            isAntiAlias = true
        }
        // Redraw whenever new thumbnails arrive
        scope.launch {
            // Each emission of a new frame list only schedules a redraw; onDraw reads the current
            // value itself.
            viewModel.framesState.flow.collect {
                invalidate()
            }
        }
    }

    /**
     * Anchors captured on ACTION_DOWN; MOVE adds the finger's offset from touchDownX to these, so
     * a handle moves with the drag instead of jumping to the finger.
     */
    private var touchDownX = 0f
    private var startLeftX = 0f
    private var startRightX = 0f
    /**
     * Set between DOWN and UP/CANCEL; setPlayProgress ignores playback updates while it is true.
     */
    private var isTouching = false

    /**
     * The left handle band is [minPosition, minPosition + padding), the right band is
     * [maxPosition, maxPosition + padding), and Inner lies between them. Example with min 0, max
     * 500, padding 40: x 20 gives LeftHandle, 200 gives Inner, 520 gives RightHandle and 600 gives
     * Out. An x of exactly max + padding matches no branch, so gestureMode keeps its previous
     * value.
     */
    private fun setCurrentMode(x: Float) {
        when {
            x >= viewModel.minPosition && x < viewModel.minPosition + viewModel.thumbnailPadding -> {
                gestureMode = if (limitEnabled) {
                    GestureMode.Limit
                } else {
                    GestureMode.LeftHandle
                }
            }

            x >= viewModel.maxPosition && x < viewModel.maxPosition + viewModel.thumbnailPadding -> {
                gestureMode = if (limitEnabled) {
                    GestureMode.Limit
                } else {
                    GestureMode.RightHandle
                }
            }

            x >= (viewModel.minPosition + viewModel.thumbnailPadding) && x < viewModel.maxPosition -> {
                gestureMode = GestureMode.Inner
            }

            x < viewModel.minPosition || x > (viewModel.maxPosition + viewModel.thumbnailPadding) -> {
                gestureMode = GestureMode.Out
            }
        }
    }

    /**
     * Maps lastUpdateTime over durationMs onto the padded track. Example with width 1000, padding
     * 50 and half the duration elapsed: 900 * 0.5 + 50 = 500.
     */
    fun getProgressX(): Float {
        return (width - viewModel.thumbnailPadding * 2) * (viewModel.lastUpdateTime / viewModel.durationMs.toFloat()) + viewModel.thumbnailPadding
    }

    /**
     * True only when the left handle sits at 0 and the right handle at its farthest point; onDraw
     * then uses the dark colours instead of the accent ones.
     */
    fun isFullRange(): Boolean {
        return viewModel.minPosition == 0f &&
            viewModel.maxPosition == (width - viewModel.thumbnailPadding) / 1f
    }

    /**
     * The right handle's left edge minus one padding, over the inner width. Example with width
     * 1000, padding 50 and max 950: 900 / 900 = 1.0.
     */
    fun notifyRightHandleChanged() {
        val position =
            (viewModel.maxPosition - viewModel.thumbnailPadding) / (width - viewModel.thumbnailPadding * 2).toFloat()
        listener?.onRightHandleChanged(position)
    }

    /**
     * Uses the same mapping as notifyRightHandleChanged, applied to the playhead x.
     */
    fun notifyProgressChanged(mode: GestureMode) {
        val position =
            (viewModel.framePadding - viewModel.thumbnailPadding) / (width - viewModel.thumbnailPadding * 2).toFloat()
        listener?.onProgressChanged(position, mode)
    }

    /**
     * Divides minPosition directly, with no padding subtracted, because the left handle starts at
     * 0 rather than at one padding.
     */
    fun notifyLeftHandleChanged() {
        val position =
            (viewModel.minPosition / (width - viewModel.thumbnailPadding * 2)).toFloat()
        listener?.onLeftHandleChanged(position)
    }

    /**
     * Decodes a dark and an accent bitmap for each handle; onDraw picks between them with
     * isFullRange, so these must exist before the first draw.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handleLeftBlack =
            BitmapFactory.decodeResource(context.resources, R.drawable.icon_track_handle_black_left)
        handleRightBlack =
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.icon_track_handle_black_right,
            )
        handleLeftTheme =
            BitmapFactory.decodeResource(context.resources, R.drawable.icon_track_handle_theme_left)
        handleRightTheme =
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.icon_track_handle_theme_right,
            )
    }

    /**
     * Cancelling the view's scope also stops the frame collection started in init.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.scope.cancel()
        scope.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Rounded clip for the whole track
        val path = Path()
        path.apply {
            // Rounded rectangle with corner radius leftHandleX; clipping to it rounds the corners
            // of everything drawn after.
            moveTo(trackRect.left, trackRect.top + leftHandleX)
            quadTo(trackRect.left, trackRect.top, trackRect.left + leftHandleX, trackRect.top)
            lineTo(trackRect.right - leftHandleX, trackRect.top)
            quadTo(trackRect.right, trackRect.top, trackRect.right, trackRect.top + leftHandleX)
            lineTo(trackRect.right, trackRect.bottom - leftHandleX)
            quadTo(trackRect.right, trackRect.bottom, trackRect.right - leftHandleX, trackRect.bottom)
            lineTo(trackRect.left + leftHandleX, trackRect.bottom)
            quadTo(trackRect.left, trackRect.bottom, trackRect.left, trackRect.bottom - leftHandleX)
            lineTo(trackRect.left, trackRect.top + leftHandleX)
        }
        canvas.clipPath(path)

        paint.color = ColorPalette.nearBlack
        canvas.drawRect(trackRect, paint)

        // Thumbnails are drawn only once frames exist; before that, just the dark track shows.
        if (viewModel.framesState.flow.value.isNotEmpty()) {
            // Cells are square, sized by thumbSize.width, and sit below the top stroke.
            thumbnailRect.bottom = strokeWidth + viewModel.thumbSize.width
            viewModel.framesState.flow.value.forEachIndexed { index, mutableBitmap ->
                val bitmap = mutableBitmap
                // Frame i starts one padding in, so the thumbnails fill exactly the space
                // onMeasure sized between the handle bands.
                thumbnailRect.left =
                    viewModel.thumbnailPadding + index * viewModel.thumbSize.width.toFloat()
                thumbnailRect.right = thumbnailRect.left + viewModel.thumbSize.width.toFloat()
                // Center-crop the frame to a square source rect
                val thumbnailSrcRect =
                    when {
                        // Takes the centred square of the frame. Example: a 160x90 frame gives
                        // offsetX 35 and the source rect (35, 0, 125, 90).
                        bitmap.width > bitmap.height -> {
                            val offsetX = (bitmap.width - bitmap.height) / 2
                            val minFrame = offsetX
                            val maxFrame = offsetX + bitmap.height * 1f
                            Rect(minFrame.toInt(), 0, maxFrame.toInt(), bitmap.height)
                        }

                        else -> {
                            val offsetY = (bitmap.height - bitmap.width) / 2
                            val minFrame = offsetY
                            val maxFrame = offsetY + bitmap.width * 1f
                            Rect(0, minFrame, (bitmap.width * 1f).toInt(), maxFrame.toInt())
                        }
                    }
                canvas.drawBitmap(bitmap, thumbnailSrcRect, thumbnailRect, null)
            }
        }

        // Translucent overlay over the parts outside the selection; each side is drawn only when
        // its handle has moved in from the edge.
        paint.color = ColorResolver.resolve(UiWidgetR.color.trans_60)
        // Covers from the view edge through the left handle band; the handle is painted over it
        // afterwards.
        if (viewModel.minPosition > 0) {
            canvas.drawRect(
                RectF(
                    0f,
                    0f,
                    viewModel.minPosition + viewModel.thumbnailPadding,
                    height.toFloat(),
                ),
                paint,
            )
        }
        if (viewModel.maxPosition + viewModel.thumbnailPadding < width) {
            canvas.drawRect(
                RectF(
                    viewModel.maxPosition,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                ),
                paint,
            )
        }

        val path1 = Path()

        // Handle bands are dark at full range and accent-coloured once trimmed, matching the
        // bitmap choice below.
        paint.color =
            if (isFullRange()) ColorPalette.nearBlack else ColorPalette.limeAccent

        // Left handle: square on its inner side and rounded on the outer corners with radius
        // leftHandleX.
        path1.moveTo(viewModel.minPosition, leftHandleX.toFloat())

        path1.quadTo(
            viewModel.minPosition,
            0f,
            viewModel.minPosition + leftHandleX,
            0f,
        )
        path1.lineTo(viewModel.minPosition + viewModel.thumbnailPadding, 0f)
        path1.lineTo(
            viewModel.minPosition + viewModel.thumbnailPadding,
            height.toFloat(),
        )
        path1.lineTo(
            viewModel.minPosition + leftHandleX,
            height.toFloat(),
        )
        path1.quadTo(
            viewModel.minPosition,
            height.toFloat(),
            viewModel.minPosition,
            (height - leftHandleX).toFloat(),
        )
        path1.lineTo(viewModel.minPosition, leftHandleX.toFloat())
        canvas.drawPath(path1, paint)
        path1.reset()
        // Right handle: the mirror image, rounded on its outer right corners.
        path1.moveTo(viewModel.maxPosition, 0f)
        path1.lineTo(
            viewModel.maxPosition + viewModel.thumbnailPadding - leftHandleX,
            0f,
        )
        path1.quadTo(
            viewModel.maxPosition + viewModel.thumbnailPadding,
            0f,
            viewModel.maxPosition + viewModel.thumbnailPadding,
            leftHandleX.toFloat(),
        )
        path1.lineTo(
            viewModel.maxPosition + viewModel.thumbnailPadding,
            height - leftHandleX.toFloat(),
        )
        path1.quadTo(
            viewModel.maxPosition + viewModel.thumbnailPadding,
            height.toFloat(),
            viewModel.maxPosition + viewModel.thumbnailPadding - leftHandleX,
            height.toFloat(),
        )
        path1.lineTo(viewModel.maxPosition, height.toFloat())
        path1.lineTo(viewModel.maxPosition, 0f)
        canvas.drawPath(path1, paint)

        // isFullRange is checked again here, so the grips always match the band colour drawn
        // above.
        val left = if (isFullRange()) handleLeftBlack else handleLeftTheme
        val right = if (isFullRange()) handleRightBlack else handleRightTheme

        // Centres each grip in its band: band x plus half the padding, and half the view height.
        canvas.drawBitmap(
            left,
            null,
            RectF(
                viewModel.minPosition + viewModel.thumbnailPadding / 2 - handleSize.width / 2,
                height / 2f - handleSize.height / 2,
                viewModel.minPosition + viewModel.thumbnailPadding / 2 + handleSize.width / 2,
                height / 2f + handleSize.height / 2,
            ),
            null,
        )
        canvas.drawBitmap(
            right,
            null,
            RectF(
                viewModel.maxPosition + viewModel.thumbnailPadding / 2 - handleSize.width / 2,
                height / 2f - handleSize.height / 2,
                viewModel.maxPosition + viewModel.thumbnailPadding / 2 + handleSize.width / 2,
                height / 2f + handleSize.height / 2,
            ),
            null,
        )

        paint.color = ColorPalette.plainWhite
        paint.strokeWidth = progressStrokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.setShadowLayer(ContextUtils.dpToPxFloat(4), 0f, 0f, Color.parseColor("#15000000"))
        // Clamps the playhead into the inner window, inset by half the stroke so the round caps
        // stay clear of the handle bands.
        val progressXPosition =
            if (viewModel.framePadding < viewModel.minPosition + viewModel.thumbnailPadding + progressStrokeWidth / 2) {
                viewModel.minPosition + viewModel.thumbnailPadding + progressStrokeWidth / 2
            } else if (viewModel.framePadding > viewModel.maxPosition - progressStrokeWidth / 2) {
                viewModel.maxPosition - progressStrokeWidth / 2
            } else {
                viewModel.framePadding
            }
        canvas.drawLine(
            progressXPosition,
            progressPadding,
            progressXPosition,
            height - progressPadding,
            paint,
        )
        paint.clearShadowLayer()
        // Top and bottom accent lines join the two handles into a frame, drawn only when the range
        // is trimmed.
        if (!isFullRange()) {
            paint.color = ColorPalette.colorFromHex("D0FE18", 1f)
            paint.strokeWidth = strokeWidth
            paint.strokeCap = Paint.Cap.BUTT
            canvas.drawLine(
                viewModel.minPosition + viewModel.thumbnailPadding,
                strokeWidth / 2,
                viewModel.maxPosition,
                strokeWidth / 2,
                paint,
            )
            canvas.drawLine(
                viewModel.minPosition + viewModel.thumbnailPadding,
                height - strokeWidth / 2,
                viewModel.maxPosition,
                height - strokeWidth / 2,
                paint,
            )
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // frameCount is how many whole thumbnails fit between the two paddings, and the view
        // narrows to exactly that. Example with width 1000, padding 50 and thumb 90: 900 / 90 = 10
        // frames, 1000 px wide.
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val frameCount =
            (measureWidth - viewModel.thumbnailPadding * 2) / viewModel.thumbSize.width
        viewModel.frameCount = frameCount
        val width = frameCount * viewModel.thumbSize.width + viewModel.thumbnailPadding * 2
        // A maxPosition of 0 means it was never set, so the right handle starts at the far end; a
        // position already set survives remeasure.
        if (viewModel.maxPosition == 0f) {
            viewModel.maxPosition = (width - viewModel.thumbnailPadding).toFloat()
        }
        trackRect.set(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
        )
        // Forces the reduced width, so width in later maths equals frameCount thumbs plus two
        // paddings.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        when (event.action) {
            // Returning true claims the gesture, so MOVE and UP events reach this view.
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                listener?.onTouchDown()
                setCurrentMode(event.x)
                touchDownX = event.x
                startLeftX = viewModel.minPosition
                startRightX = viewModel.maxPosition
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                when (gestureMode) {
                    // Both handles move together, keeping the selected span
                    GestureMode.Limit -> {
                        // Drag offset plus the starting left position, kept at 0 or more; the
                        // right edge follows at moveX plus getProgressX.
                        var moveX = event.x - touchDownX + startLeftX
                        if (moveX < 0f) {
                            moveX = 0f
                        }
                        // If the right edge would pass its limit, it is pinned there and the left
                        // edge is pulled back by the same amount.
                        var maxX = moveX + getProgressX()
                        if (maxX > width - viewModel.thumbnailPadding) {
                            maxX = (width - viewModel.thumbnailPadding).toFloat()
                            moveX = maxX - getProgressX()
                        }
                        viewModel.minPosition = moveX
                        viewModel.maxPosition = maxX
                        // The playhead jumps to the inner edge of the left handle while dragging.
                        viewModel.framePadding = moveX + viewModel.thumbnailPadding
                        invalidate()
                        notifyLeftHandleChanged()
                        notifyRightHandleChanged()
                        notifyProgressChanged(GestureMode.Limit)
                        return true
                    }

                    GestureMode.LeftHandle -> {
                        // Held between 0 and one padding left of the right handle, so the two
                        // handle bands can touch but not overlap.
                        var currentX = event.x - touchDownX + startLeftX
                        if (currentX < 0f) {
                            currentX = 0f
                        }
                        if (currentX + viewModel.thumbnailPadding > viewModel.maxPosition) {
                            currentX = viewModel.maxPosition - viewModel.thumbnailPadding
                        }
                        viewModel.minPosition = currentX
                        viewModel.framePadding = currentX + viewModel.thumbnailPadding
                        invalidate()
                        notifyLeftHandleChanged()
                        notifyProgressChanged(GestureMode.LeftHandle)
                        return true
                    }

                    GestureMode.RightHandle -> {
                        // Held at or below width minus padding and at or above one padding right
                        // of minPosition; the lower bound is applied last, so it wins.
                        var currentX = event.x - touchDownX + startRightX
                        if (currentX > width - viewModel.thumbnailPadding) {
                            currentX = (width - viewModel.thumbnailPadding).toFloat()
                        }
                        if (currentX < viewModel.minPosition + viewModel.thumbnailPadding) {
                            currentX = viewModel.minPosition + viewModel.thumbnailPadding
                        }
                        viewModel.maxPosition = currentX
                        // The playhead follows the right handle's inner edge, showing the frame at
                        // the new end point.
                        viewModel.framePadding = currentX
                        invalidate()
                        notifyRightHandleChanged()
                        notifyProgressChanged(GestureMode.RightHandle)
                        return true
                    }

                    // A touch that began outside both handles does nothing during the drag; the
                    // event still falls through to return true.
                    GestureMode.Out -> {}
                    GestureMode.Inner -> {
                        // Uses the absolute finger x, not an offset, so the playhead follows the
                        // finger inside the window.
                        var currentX = event.x
                        if (currentX < viewModel.minPosition + viewModel.thumbnailPadding) {
                            currentX = viewModel.minPosition + viewModel.thumbnailPadding
                        } else if (currentX > viewModel.maxPosition) {
                            currentX = viewModel.maxPosition
                        }
                        viewModel.framePadding = currentX
                        invalidate()
                        notifyProgressChanged(GestureMode.Inner)
                        return true
                    }
                }
            }

            // Only ends the touch state; positions were already reported during MOVE.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                listener?.onTouchUp()
            }
        }
        return true
    }

    fun setEventListener(listener: EventListener) {
        this.listener = listener
    }

    fun setPlayProgress(
        @FloatRange(0.0, 1.0) progress: Float,
    ) {
        // Playback updates are dropped during a touch, so they don't fight the user's drag.
        if (isTouching) {
            return
        }
        // Example with width 1000, padding 50 and progress 0.5: 900 * 0.5 + 50 = 500.
        viewModel.framePadding =
            (width - viewModel.thumbnailPadding * 2) * progress + viewModel.thumbnailPadding
        invalidate()
    }
}
