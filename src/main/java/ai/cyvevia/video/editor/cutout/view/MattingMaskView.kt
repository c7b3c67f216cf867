/*
 * Lets the user paint or erase a matting mask over a preview rectangle centred in the view, and
 * pan and zoom that view with two fingers. A one-finger drag builds penPath in screen coordinates.
 * On release, commitStroke rasterizes the path through the inverse of transformMatrix, crops it to
 * contentBounds and merges it into the resultMask bitmap. setMaskAndPreviewSize must run after
 * measurement and before loadMask, getMask or any drawing, because it fixes contentBounds, the
 * export size and the magnifier's preview canvas. Callbacks report stroke completion, magnifier
 * state and pinch transforms to the host.
 */
package ai.cyvevia.video.editor.cutout.view

import ai.cyvevia.video.editor.cutout.model.BrushModel
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.util3.CommonUtils
import com.airbnb.lottie.SimpleColorFilter
import com.renbenix.cyvevia.util.extensions.ContextUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt
import log.AppLogger

class MattingMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Only commitStroke calls these two callbacks, after the merge, and it picks one by
     * brushModel.
     */
    var onPaintFinished: (() -> Unit)? = null
    var onEraseFinished: (() -> Unit)? = null
    /**
     * Receives the transformMatrix field itself, not a snapshot, so later pinch moves keep
     * mutating the object the listener holds; the pivot is the midpoint between the two fingers.
     */
    var onTransformed: ((matrix: Matrix, pivotX: Float, pivotY: Float) -> Unit)? = null
    /**
     * The first flag is true once per stroke, on the first move past touch slop. The second flag
     * hides the magnifier, on commit and when a second finger lands. Otherwise x/y are screen
     * coordinates, magnifyX/magnifyY are the same point in content space and scale is the current
     * zoom.
     */
    var onMagnifier: ((
        drawDefaultMagnifier: Boolean,
        hideMagnifier: Boolean,
        x: Float,
        y: Float,
        magnifyX: Float,
        magnifyY: Float,
        scale: Float
    ) -> Unit)? =
        null
    /**
     * Receives the bitmap backing previewCanvas; every accepted stroke move redraws that same
     * bitmap in place.
     */
    var onMagnifierMaskUpdate: ((Bitmap) -> Unit)? = null
    /**
     * Stays null until the first move past slop and is cleared by commitStroke; the cursor circle
     * is drawn only while penPath is non-empty.
     */
    private var cursorPoint: PointF? = null
    /**
     * Becomes true only after a move past touch slop; it decides whether lifting the finger or
     * adding a second finger commits the stroke.
     */
    private var moved = false

    /**
     * The output size for getMask, which throws while this is unset.
     */
    private var exportedMaskSize: Size? = null
    private var previewCanvas: Canvas? = null
    var brushModel: BrushModel = BrushModel.Pen
    /**
     * Also used as the stroke width of the white rasterizing paints in getMask and commitStroke,
     * so a change affects the next commit as well as the live stroke.
     */
    private var pathWeight: Float = 60f

    /**
     * Serves three jobs: it draws resultMask in onDraw (tinted through its color filter), it draws
     * the live pen stroke, and during moves it is briefly reconfigured to clear the preview
     * canvas.
     */
    private val brushPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.parseColor("#FF4747")
        it.alpha = (0.5f * 255).toInt()
        it.strokeWidth = pathWeight
        it.style = Paint.Style.STROKE
        it.strokeCap = Paint.Cap.ROUND
        it.strokeJoin = Paint.Join.ROUND
    }

    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.parseColor("#44DDF2")
        it.alpha = (0.6f * 255).toInt()
        it.strokeWidth = pathWeight
        it.style = Paint.Style.STROKE
        it.strokeCap = Paint.Cap.ROUND
        it.strokeJoin = Paint.Join.ROUND
    }

    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.WHITE
        it.style = Paint.Style.STROKE
        it.strokeWidth = ContextUtils.dpToPxFloat(1)
    }

    /**
     * Half the stroke width, e.g. 60 gives a 30 px cursor circle.
     */
    private var cursorRadius = pathWeight / 2f
    /**
     * penPath is the stroke in progress, in screen coordinates; maskPath keeps a copy of the last
     * committed stroke for getMask.
     */
    private val penPath = Path()
    private val maskPath = Path()

    /**
     * True from ACTION_DOWN until a second finger switches the gesture to pinch mode.
     */
    private var singleFingerMode = true
    /**
     * A negative id means no pointer is tracked; every MOVE and POINTER_DOWN returns false while
     * this is negative.
     */
    private var primaryPointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * In drawing mode this is the last point appended to penPath; in pinch mode it is the previous
     * position of the primary finger.
     */
    private var lastPoint = PointF()
    /**
     * -2 marks the reset state, -1 a failed index lookup; both count as "no second finger".
     */
    private var secondaryPointerId = -2
    private val secondaryPoint = PointF()

    /**
     * The preview rectangle in untransformed view coordinates, centred by setMaskAndPreviewSize.
     */
    private val contentBounds = RectF()
    /**
     * Scratch rectangle holding contentBounds mapped through transformMatrix, i.e. where the
     * preview currently appears on screen.
     */
    private val transformedBounds = RectF()
    /**
     * Kept as a field so the move handler can restore it on brushPaint after clearing the preview
     * canvas.
     */
    private val strokeColorFilter = SimpleColorFilter(Color.parseColor("#FF4747"))
    /**
     * Pan and zoom built only from postTranslate and uniform postScale; it maps content
     * coordinates to screen coordinates.
     */
    private val transformMatrix = Matrix()

    /**
     * The accumulated mask at preview size; this view creates it, merges into it and recycles it.
     */
    private var resultMask: Bitmap? = null

    /**
     * The color filters tint whatever the paints draw, so the white strokes stored in resultMask
     * show in the brush color on screen.
     */
    init {
        val eraserColorFilter = SimpleColorFilter(Color.parseColor("#44DDF2"))
        brushPaint.colorFilter = strokeColorFilter
        eraserPaint.colorFilter = eraserColorFilter
    }

    /**
     * Existing pixels in resultMask keep their width; only the live stroke, the cursor and later
     * rasterizations change.
     */
    fun setPathWeight(value: Float) {
        pathWeight = value
        brushPaint.strokeWidth = value
        eraserPaint.strokeWidth = value
        cursorRadius = value / 2f
    }

    /**
     * Both getters rasterize maskPath, the last committed stroke, whatever brush drew it.
     */
    fun getEraserMask(): Bitmap {
        return getMask(maskPath)
    }

    fun getPenMask(): Bitmap {
        return getMask(maskPath)
    }

    /**
     * Draws the path in white on black at view size, using the inverse matrix so screen-space
     * strokes land in content space; the stroke width shrinks with zoom, e.g. 60 px at 2x zoom
     * becomes 30 px. It then crops the centred preview and scales it to the export size. Example:
     * view 1080x1920, preview 1080x1440 and export 720x960 give a crop at top 240 and a scale of
     * 2/3 on both axes.
     */
    fun getMask(path: Path): Bitmap {
        val size = exportedMaskSize
            ?: throw IllegalStateException("exportedMaskSize must not be null")

        val temp = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val tempCanvas = Canvas(temp)
        val tempPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.WHITE
            it.style = Paint.Style.STROKE
            it.strokeWidth = pathWeight
            it.strokeCap = Paint.Cap.ROUND
            it.strokeJoin = Paint.Join.ROUND
        }

        // A black background makes unpainted areas read as empty in the exported mask.
        tempCanvas.drawColor(Color.BLACK)
        val viewMatrix = Matrix()
        // If transformMatrix cannot be inverted, invert returns false and leaves viewMatrix as
        // identity.
        transformMatrix.invert(viewMatrix)
        tempCanvas.save()
        tempCanvas.concat(viewMatrix)

        try {
            tempCanvas.drawPath(path, tempPaint)
        } finally {
            tempCanvas.restore()
        }

        var cropped = temp
        val previewWidth = contentBounds.width()
        val previewHeight = contentBounds.height()

        // The crop offsets are half the excess because setMaskAndPreviewSize centres contentBounds
        // in the view.
        if (width > previewWidth || height > previewHeight) {
            val left = (width - previewWidth) * 0.5f
            val top = (height - previewHeight) * 0.5f
            cropped = Bitmap.createBitmap(
                temp,
                left.toInt(),
                top.toInt(),
                previewWidth.toInt(),
                previewHeight.toInt()
            )
        }
        // The identity check keeps the returned bitmap alive when no crop produced a new one.
        if (cropped !== temp) {
            temp.recycle()
        }

        // Scale factors from preview to export size; they may differ per axis if the aspect ratios
        // differ.
        val scaleX = size.width / previewWidth
        val scaleY = size.height / previewHeight
        return CommonUtils.scaleBitmap(cropped, scaleX, scaleY)
    }

    /**
     * Rasterizes penPath the same way getMask does, merges it into resultMask, then hands off to
     * the callbacks. Finally it resets penPath and both pointer ids, so any further moves in the
     * current gesture are ignored until the next ACTION_DOWN.
     */
    fun commitStroke() {
        moved = false
        cursorPoint = null

        // Unlike getMask, this bitmap gets no background fill, so untouched pixels are all-zero
        // bytes; the byte-wise merge below relies on that.
        val temp = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val tempCanvas = Canvas(temp)
        val tempPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.WHITE
            it.style = Paint.Style.STROKE
            it.strokeWidth = pathWeight
            it.strokeCap = Paint.Cap.ROUND
            it.strokeJoin = Paint.Join.ROUND
        }

        val viewMatrix = Matrix()
        transformMatrix.invert(viewMatrix)
        tempCanvas.save()
        tempCanvas.concat(viewMatrix)
        try {
            tempCanvas.drawPath(penPath, tempPaint)
        } finally {
            tempCanvas.restore()
        }

        var cropped = temp
        val previewWidth = contentBounds.width()
        val previewHeight = contentBounds.height()
        if (width > previewWidth || height > previewHeight) {
            val left = (width - previewWidth) * 0.5f
            val top = (height - previewHeight) * 0.5f
            cropped = Bitmap.createBitmap(
                temp,
                left.toInt(),
                top.toInt(),
                previewWidth.toInt(),
                previewHeight.toInt()
            )
        }
        if (cropped != temp) {
            temp.recycle()
        }

        // On the first stroke a pen raster becomes the mask directly; an eraser stroke has nothing
        // to erase, so its raster is dropped.
        val brushMask = resultMask
        if (brushMask == null) {
            if (brushModel == BrushModel.Pen) {
                resultMask = cropped
            } else {
                cropped.recycle()
            }
        } else {
            // Merges raw ARGB_8888 bytes. The loops index by oldData, so the new raster must be at
            // least as large as resultMask.
            val newBuffer =
                ByteBuffer.allocate(cropped.width * cropped.height * 4).order(ByteOrder.nativeOrder())
            cropped.copyPixelsToBuffer(newBuffer)
            cropped.recycle()
            val newData = newBuffer.array()
            val oldBuffer =
                ByteBuffer.allocate(brushMask.width * brushMask.height * 4).order(ByteOrder.nativeOrder())
            brushMask.copyPixelsToBuffer(oldBuffer)
            val oldData = oldBuffer.array()
            // Pen: OR each byte, so stroke bytes add to the mask and untouched zero bytes keep the
            // old value, e.g. an edge byte 0x81 over an old 0x40 gives 0xC1.
            if (brushModel == BrushModel.Pen) {
                for (i in oldData.indices) {
                    val prevPixel = oldData[i].toInt()
                    val newPixel = newData[i].toInt()
                    oldData[i] = (newPixel or prevPixel).toByte()
                }
            } else {
                // Eraser: any nonzero byte in the stroke, even a faint anti-aliased edge, zeroes
                // the matching mask byte channel by channel.
                for (i in oldData.indices) {
                    if (newData[i].toInt() != 0) {
                        oldData[i] = 0
                    }
                }
            }
            // Writes back into the same bitmap, so resultMask keeps its identity and nothing is
            // recycled.
            brushMask.copyPixelsFromBuffer(ByteBuffer.wrap(oldData))
        }

        // The copy must be taken before penPath.reset below, or getMask would see an empty path.
        maskPath.set(penPath)
        if (brushModel == BrushModel.Pen) {
            onPaintFinished?.invoke()
        } else {
            onEraseFinished?.invoke()
        }
        penPath.reset()

        // Hides the magnifier; the coordinates are unused in this call.
        onMagnifier?.invoke(false, true, 0f, 0f, 0f, 0f, 0f)
        invalidate()

        primaryPointerId = MotionEvent.INVALID_POINTER_ID
        secondaryPointerId = -2
    }

    fun clearMask() {
        // isRecycled != true is also true for a null mask, in which case the safe call does
        // nothing.
        if (resultMask?.isRecycled != true) {
            resultMask?.recycle()
        }
        resultMask = null
        penPath.reset()
        maskPath.reset()
        invalidate()
    }

    /**
     * Replaces resultMask with an external mask stretched to the preview size. It clears
     * everything instead when the mask or contentBounds is empty, e.g. if setMaskAndPreviewSize
     * has not run yet.
     */
    fun loadMask(mask: Bitmap) {
        if (mask.width == 0 || mask.height == 0) {
            clearMask()
            return
        }

        val w = contentBounds.width()
        val h = contentBounds.height()
        if (w <= 0f || h <= 0f) {
            clearMask()
            return
        }

        if (resultMask?.isRecycled != true) {
            resultMask?.recycle()
        }
        penPath.reset()
        maskPath.reset()

        // Per-axis factors, e.g. a 720x960 mask into a 1080x1440 preview scales by 1.5 on both
        // axes.
        val newMask = CommonUtils.scaleBitmap(mask, w / mask.width, h / mask.height)
        val byteBuffer = ByteBuffer.allocate(newMask.width * newMask.height * 4)
        newMask.copyPixelsToBuffer(byteBuffer)
        val byteData = byteBuffer.array()
        val size = newMask.width * newMask.height
        // Black pixels become fully transparent.
        for (c in 0 until size) {
            val red = byteData[c * 4].toInt()
            val green = byteData[c * 4 + 1].toInt()
            val blue = byteData[c * 4 + 2].toInt()
            val alpha = byteData[c * 4 + 3].toInt()
            // Color.rgb yields BLACK only when all three color bytes are zero, so only exact zeros
            // in those positions get their alpha byte cleared.
            if (Color.BLACK == Color.rgb(red, green, blue)) {
                byteData[c * 4 + 3] = 0
            }
        }
        newMask.copyPixelsFromBuffer(ByteBuffer.wrap(byteData))

        // The previous mask was recycled above, so the view now owns only the new bitmap.
        resultMask = newMask
        invalidate()
    }

    /**
     * Reads measuredWidth/measuredHeight, so it must run after layout. Example: a 1080x1920 view
     * and a 1080x1440 preview give contentBounds (0, 240, 1080, 1680). Each call makes a new
     * preview bitmap and passes it to onMagnifierMaskUpdate.
     */
    fun setMaskAndPreviewSize(maskSize: Size, previewSize: Size) {
        AppLogger.getCrashlytics().log("setMaskAndPreviewSize, maskSize:$maskSize, previewSize:$previewSize, viewSize:${Size(measuredWidth, measuredHeight)}")
        exportedMaskSize = maskSize
        val previewX = (measuredWidth - previewSize.width) / 2f
        val previewY = (measuredHeight - previewSize.height) / 2f
        contentBounds.set(
            previewX,
            previewY,
            previewX + previewSize.width,
            previewY + previewSize.height
        )
        // previewCanvas 为遮罩的叠加画布, 用于显示叠加后遮罩效果, 显示在放大镜里面
        val previewBitmap = Bitmap.createBitmap(
            contentBounds.width().toInt(),
            contentBounds.height().toInt(),
            Bitmap.Config.ARGB_8888
        )
        previewCanvas = Canvas(previewBitmap)
        onMagnifierMaskUpdate?.invoke(previewBitmap)
    }

    /**
     * The mask is released here; if the view is attached again it shows nothing until loadMask or
     * a new pen stroke.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (resultMask?.isRecycled != true) {
            resultMask?.recycle()
        }
        resultMask = null
    }

    /**
     * The mask is drawn under transformMatrix so it pans and zooms. The live stroke is drawn
     * without it, because penPath is already in screen coordinates, and is clipped to the
     * preview's on-screen rectangle.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(transformMatrix)
        try {
            resultMask?.let { mask ->
                canvas.drawBitmap(mask, null, contentBounds, brushPaint)
            }
        } finally {
            canvas.restore()
        }

        transformedBounds.set(contentBounds)
        transformMatrix.mapRect(transformedBounds)
        canvas.save()
        canvas.clipRect(transformedBounds)
        try {
            if (brushModel == BrushModel.Pen) {
                canvas.drawPath(penPath, brushPaint)
            } else {
                canvas.drawPath(penPath, eraserPaint)
            }
            if (!penPath.isEmpty) {
                cursorPoint?.let { point ->
                    canvas.drawCircle(point.x, point.y, cursorRadius, cursorPaint)
                }
            }
        } finally {
            canvas.restore()
        }
    }

    /**
     * A small state machine: one finger draws; a second finger, added before the stroke has moved,
     * switches to pinch pan and zoom; a third finger or lifting any finger ends handling until the
     * next ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        if (!isEnabled) {
            return false
        }
        val actionCode = (event.action and event.actionMasked)
        when (actionCode) {
            // The gesture is accepted only when the first touch lands inside the on-screen
            // preview; returning false otherwise means the view receives no further events for
            // that gesture.
            MotionEvent.ACTION_DOWN -> {
                primaryPointerId = event.getPointerId(event.actionIndex)
                val pointerIndex = event.findPointerIndex(primaryPointerId)
                if (pointerIndex < 0 || pointerIndex >= event.pointerCount) {
                    primaryPointerId = MotionEvent.INVALID_POINTER_ID
                    return false
                }
                val point = PointF(event.getX(pointerIndex), event.getY(pointerIndex))
                transformedBounds.set(contentBounds)
                transformMatrix.mapRect(transformedBounds)
                if (transformedBounds.contains(point.x, point.y)) {
                    lastPoint = point
                    moved = false
                    singleFingerMode = true
                    penPath.moveTo(point.x, point.y)
                    return true
                }
                return false
            }

            // A pinch, or a tap that never passed slop, ends without committing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (singleFingerMode && moved) {
                    commitStroke()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (primaryPointerId < 0) {
                    return false
                }
                if (singleFingerMode) {
                    val primaryIndex = event.findPointerIndex(primaryPointerId)
                    if (primaryIndex < 0 || primaryIndex >= event.pointerCount) {
                        return false
                    }

                    val currentX = event.getX(primaryIndex)
                    val currentY = event.getY(primaryIndex)
                    val diffX = currentX - lastPoint.x
                    val diffY = currentY - lastPoint.y
                    // lastPoint moves only when a point is accepted, so small moves add up: with
                    // an 8 px slop a 5 px move is skipped, and the next 4 px makes 9 px from
                    // lastPoint and is drawn.
                    val distance = sqrt((diffX * diffX + diffY * diffY))
                    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    val isPathMovement = distance >= touchSlop
                    if (!isPathMovement) {
                        return super.onTouchEvent(event)
                    }

                    if (!moved) {
                        onMagnifier?.invoke(true, false, 0f, 0f, 0f, 0f, 0f)
                    }
                    moved = true

                    penPath.lineTo(currentX, currentY)
                    lastPoint = PointF(currentX, currentY)

                    cursorPoint?.let {
                        it.x = currentX
                        it.y = currentY
                    } ?: run {
                        cursorPoint = PointF(currentX, currentY)
                    }

                    invalidate()

                    // The inverse maps screen points to content space for the preview canvas and
                    // the magnifier position.
                    val viewMatrix = Matrix()
                    transformMatrix.invert(viewMatrix)

                    val values = FloatArray(9)
                    transformMatrix.getValues(values)
                    // MSCALE_X is the zoom because only uniform scales and translations are ever
                    // applied.
                    val scale = values[Matrix.MSCALE_X]

                    // Rebuilds the magnifier preview: clear it, draw the committed mask, then draw
                    // the live stroke and cursor in preview coordinates.
                    previewCanvas?.let { pCanvas ->
                        val brushColor = brushPaint.color
                        val brushStyle = brushPaint.style
                        // The temporary CLEAR setup must be undone below, or onDraw would paint
                        // the mask and stroke with it.
                        brushPaint.style = Paint.Style.FILL
                        brushPaint.color = Color.TRANSPARENT
                        brushPaint.colorFilter = null
                        brushPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        pCanvas.drawRect(
                            0f,
                            0f,
                            contentBounds.width(),
                            contentBounds.height(),
                            brushPaint
                        )

                        brushPaint.style = brushStyle
                        brushPaint.color = brushColor
                        brushPaint.colorFilter = strokeColorFilter
                        brushPaint.xfermode = null
                        // Drawn at the origin because the preview bitmap is exactly contentBounds
                        // in size.
                        resultMask?.let {
                            pCanvas.drawBitmap(it, 0f, 0f, brushPaint)
                        }
                        // Shift the path into preview-canvas coordinates while drawing, then shift it back.
                        val mx = (width - contentBounds.width()) / 2f
                        val my = (height - contentBounds.height()) / 2f
                        // The shift is multiplied by scale because the inverse matrix that follows
                        // divides by it; e.g. my = 240 at 2x zoom shifts the path by -480 screen
                        // pixels, which becomes -240 in content space.
                        penPath.offset(-mx * scale, -my * scale)
                        pCanvas.save()
                        pCanvas.concat(viewMatrix)
                        try {
                            if (brushModel == BrushModel.Pen) {
                                pCanvas.drawPath(penPath, brushPaint)
                            } else {
                                pCanvas.drawPath(penPath, eraserPaint)
                            }

                            if (!penPath.isEmpty) {
                                cursorPoint?.let { point ->
                                    pCanvas.drawCircle(
                                        point.x - mx * scale,
                                        point.y - my * scale,
                                        cursorRadius,
                                        cursorPaint
                                    )
                                }
                            }
                        } finally {
                            pCanvas.restore()
                        }
                        // Shifts the path back so it stays in screen coordinates for onDraw and
                        // commitStroke.
                        penPath.offset(mx * scale, my * scale)
                    }

                    val points = floatArrayOf(currentX, currentY)
                    viewMatrix.mapPoints(points)
                    onMagnifier?.invoke(false, false, currentX, currentY, points[0], points[1], scale)
                } else {
                    // Pinch mode: translate by the movement of the two fingers' midpoint, then
                    // scale by the change in their distance around that midpoint.
                    if (secondaryPointerId < 0) {
                        return false
                    }

                    // Compute the primary pointer movement.
                    val primaryIndex = event.findPointerIndex(primaryPointerId)
                    if (primaryIndex < 0 || primaryIndex > event.pointerCount) {
                        return false
                    }

                    val currentX0 = event.getX(primaryIndex)
                    val currentY0 = event.getY(primaryIndex)

                    // Compute the secondary pointer movement.
                    val secondaryIndex = event.findPointerIndex(secondaryPointerId)
                    if (secondaryIndex < 0 || secondaryIndex > event.pointerCount) {
                        return false
                    }

                    val currentX1 = event.getX(secondaryIndex)
                    val currentY1 = event.getY(secondaryIndex)

                    val pivotX = (currentX0 + currentX1) * 0.5f
                    val pivotY = (currentY0 + currentY1) * 0.5f
                    val lastPivotX = (lastPoint.x + secondaryPoint.x) * 0.5f
                    val lastPivotY = (lastPoint.y + secondaryPoint.y) * 0.5f

                    // Translate.
                    var translateX = pivotX - lastPivotX
                    var translateY = pivotY - lastPivotY
                    transformMatrix.postTranslate(translateX, translateY)

                    // Scale.
                    val lastSpanX = lastPoint.x - secondaryPoint.x
                    val lastSpanY = lastPoint.y - secondaryPoint.y
                    val lastDistance = sqrt(((lastSpanX * lastSpanX + lastSpanY * lastSpanY)))
                    val currentSpanX = (currentX0 - currentX1)
                    val currentSpanY = (currentY0 - currentY1)
                    val currentDistance = sqrt(((currentSpanX * currentSpanX + currentSpanY * currentSpanY)))
                    // E.g. fingers moving from 200 px to 300 px apart give a 1.5x step.
                    var scale = currentDistance / lastDistance
                    transformMatrix.postScale(scale, scale, pivotX, pivotY)

                    transformedBounds.set(contentBounds)
                    transformMatrix.mapRect(transformedBounds)

                    val bounds = FloatArray(9)
                    transformMatrix.getValues(bounds)
                    val transformScale = bounds[Matrix.MSCALE_X]
                    // If the total zoom would leave the range 0.5 to 10, the step's scale is
                    // undone by applying its reciprocal; the translation stays.
                    if (transformScale < 0.5f || transformScale > 10.0f) {
                        scale = 1f / scale
                        transformMatrix.postScale(scale, scale, pivotX, pivotY)
                    }

                    // Reposition.
                    if (transformedBounds.left < 0
                        && transformedBounds.left <= -transformedBounds.width() + (width / 2f)
                        && translateX < 0
                    ) {
                        transformMatrix.postTranslate(-translateX, 0.0f)
                    } else if (transformedBounds.right > width
                        && transformedBounds.right >= transformedBounds.width() + (width / 2f)
                        && translateX > 0
                    ) {
                        transformMatrix.postTranslate(-translateX, 0.0f)
                    }

                    if (transformedBounds.top < 0
                        && transformedBounds.top <= -transformedBounds.height() + (height / 2f)
                        && translateY < 0
                    ) {
                        transformMatrix.postTranslate(0.0f, -translateY)
                    } else if (transformedBounds.bottom > height
                        && transformedBounds.bottom >= transformedBounds.height() + (height / 2f)
                        && translateY > 0
                    ) {
                        transformMatrix.postTranslate(0.0f, -translateY)
                    }

                    // Stores both positions so the next move computes deltas from them.
                    lastPoint.x = currentX0
                    lastPoint.y = currentY0
                    secondaryPoint.x = currentX1
                    secondaryPoint.y = currentY1

                    invalidate()

                    onTransformed?.invoke(transformMatrix, pivotX, pivotY)
                }
                return true
            }

            // A third finger, or any failure, aborts tracking. If the drawing stroke already
            // moved, the stroke is committed and the new finger is ignored; otherwise the gesture
            // becomes a pinch.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (primaryPointerId < 0) {
                    return false
                }
                if (secondaryPointerId >= 0) {
                    primaryPointerId = MotionEvent.INVALID_POINTER_ID
                    secondaryPointerId = -2
                    return false
                }

                if (singleFingerMode && moved) {
                    commitStroke()
                    return false
                }

                singleFingerMode = false
                secondaryPointerId = event.getPointerId(event.actionIndex)
                // Identify the second pointer index.
                val secondaryIndex = event.findPointerIndex(secondaryPointerId)
                if (secondaryIndex < 0 || secondaryIndex >= event.pointerCount) {
                    // -1 rather than -2 marks that the lookup failed; both make pinch moves return
                    // false.
                    secondaryPointerId = -1
                    return false
                }

                secondaryPoint.x = event.getX(secondaryIndex)
                secondaryPoint.y = event.getY(secondaryIndex)

                onMagnifier?.invoke(false, true, 0f, 0f, 0f, 0f, 0f)
                return true
            }

            // Lifting any finger while others stay down ends the gesture; the remaining moves
            // return false until a new ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> {
                primaryPointerId = MotionEvent.INVALID_POINTER_ID
                secondaryPointerId = -2
                return false
            }
        }
        return super.onTouchEvent(event)
    }
}
