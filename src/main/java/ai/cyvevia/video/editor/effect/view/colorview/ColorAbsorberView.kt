/*
 * Draws a draggable colour-picker ring, filled with the colour last given to setColor, at a
 * position clamped inside a boundary rectangle. Each move reports the position as fractions of
 * that boundary, and each lift of the finger schedules a confirm callback 1500 ms later; a new
 * touch drops any pending confirm. A quick short tap instead jumps the ring to the tap point, or
 * confirms at once if the tap lies outside the boundary. Nothing is drawn while the colour equals
 * defaultColor.
 */
package ai.cyvevia.video.editor.effect.view.colorview

import android.annotation.SuppressLint
import com.renbenix.cyvevia.util.extensions.ContextUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.pow
import kotlin.math.sqrt

class ColorAbsorberView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private var onMoveListener: ((Float, Float) -> Unit)? = null
    var onConfirmedListener: ((Color) -> Unit)? = null

    private var dragging = false
    private val outerRadius = ContextUtils.dpToPxFloat(44f)
    private val innerRadius: Float = ContextUtils.dpToPxFloat(3f)
    val colorPaint: Paint
    private val shadowPaint: Paint
    private val borderPaint: Paint
    private val ringPaint: Paint
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads the paint colour when it runs, not when it is posted, so a setColor call during the
     * 1500 ms delay changes what gets reported.
     */
    private val confirmRunnable = Runnable {
        onConfirmedListener?.invoke(Color.valueOf(colorPaint.color))
    }
    /**
     * Pixel position used until setBoundary or a touch moves the ring.
     */
    private val position = PointF(400f, 1400f)

    /**
     * Stays empty until onMeasure or setBoundary fills it.
     */
    private val boundary = RectF()
    private var lastX = -1f
    private var lastY = -1f
    private var downTime: Long = 0
    private var downX: Float = 0f
    private var downY: Float = 0f

    init {
        val strokeWidth = ContextUtils.dpToPxFloat(16f)
        colorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeCap = Paint.Cap.ROUND
            this.style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            this.setColor(0)
        }
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeCap = Paint.Cap.ROUND
            this.style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth + ContextUtils.dpToPxFloat(2)
            this.setColor(Color.parseColor("#0F000000"))
        }
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeCap = Paint.Cap.ROUND
            this.style = Paint.Style.STROKE
            this.strokeWidth = ContextUtils.dpToPxFloat(2)
            this.setColor(Color.WHITE)
        }
        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeCap = Paint.Cap.ROUND
            this.style = Paint.Style.STROKE
            this.strokeWidth = ContextUtils.dpToPxFloat(4)
            this.setColor(Color.parseColor("#0F000000"))
        }
        z = ContextUtils.dpToPxFloat(12)
    }

    /**
     * Clamps each axis on its own, then reports fractions: with boundary (0,0,1000,2000), a point
     * (1200,500) becomes (1000,500) and reports (1.0,0.25).
     */
    private fun moveTo(x: Float, y: Float) {
        val point = PointF(x, y)
        if (point.x < boundary.left) point.x = boundary.left
        if (point.x > boundary.right) point.x = boundary.right
        if (point.y < boundary.top) point.y = boundary.top
        if (point.y > boundary.bottom) point.y = boundary.bottom
        this.position.set(point)
        point.toString()
        onMoveListener?.invoke((point.x - boundary.left) / boundary.width(), (point.y - boundary.top) / boundary.height())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The paint starts at colour value 0, so the ring stays hidden until setColor gives it
        // another value.
        if (colorPaint.getColor() == defaultColor) return
        // The shadow stroke is 2 dp wider than the colour stroke, so it shows as a rim around the
        // ring; the inner pair likewise draws the white border over the wider inner ring.
        canvas.drawCircle(position.x, position.y, outerRadius, shadowPaint)
        canvas.drawCircle(position.x, position.y, outerRadius, colorPaint)
        canvas.drawCircle(position.x, position.y, innerRadius, ringPaint)
        canvas.drawCircle(position.x, position.y, innerRadius, borderPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only fills an empty boundary, so one set through setBoundary survives later measures.
        if (boundary.width() == 0f || boundary.height() == 0f) {
            boundary.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            // Moves by the finger's change since the last event rather than to the finger, keeping
            // the ring's offset: ring (500,500), last (100,100), event (110,95) gives
            // moveTo(510,495).
            MotionEvent.ACTION_MOVE -> if (dragging) {
                val dx = event.x - lastX
                val dy = event.y - lastY
                moveTo(position.x + dx, position.y + dy)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                lastX = event.x
                lastY = event.y
                handler.removeCallbacks(confirmRunnable)
                downTime = System.currentTimeMillis()
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val wasDragging = dragging
                dragging = false
                val first = System.currentTimeMillis()
                val second = event.x
                val third = event.y
                // Counts as a tap only when under 200 ms and under 10 px of travel from the down
                // point.
                val firstInRange = first - downTime < 200L
                val secondInRange = sqrt((second - downX).pow(2f) + (third - downY).pow(2f)) < 10
                if (firstInRange && secondInRange) {
                    event.x
                    event.y
                    boundary.toString()
                    if (this.boundary.contains(event.x, event.y)) {
                        moveTo(event.x, event.y)
                        handler.postDelayed(confirmRunnable, 1500L)
                    } else {
                        confirmRunnable.run()
                    }
                } else {
                    // A cancel also ends here, so it too moves the ring and schedules a confirm.
                    if (wasDragging) {
                        val dx = event.x - lastX
                        val dy = event.y - lastY
                        moveTo(position.x + dx, position.y + dy)
                        lastX = event.x
                        lastY = event.y
                    }
                    handler.postDelayed(confirmRunnable, 1500L)
                }
            }
        }
        // True after a down keeps the gesture coming to this view; the up or cancel returns false.
        return dragging
    }

    /** Drops a pending confirm of the colour under the cursor. */
    fun cancelPendingConfirm() {
        handler.removeCallbacks(confirmRunnable)
    }

    /**
     * A zero-size argument leaves the stored boundary unchanged, yet the ring still moves to that
     * argument's centre, clamped into the stored one.
     */
    fun setBoundary(boundary: RectF) {
        boundary.toString()
        if (boundary.width() != 0f && boundary.height() != 0f) {
            this.boundary.set(boundary)
        }
        moveTo(boundary.left + (boundary.width() / 2f), boundary.top + (boundary.height() / 2f))
    }

    fun setColor(color: Int) {
        colorPaint.setColor(color)
        invalidate()
    }

    fun setOnColorAbsorberMoveListener(listener: ((x: Float, y: Float) -> Unit)?) {
        onMoveListener = listener
    }

    fun setOnColorConfirmedListener(listener: ((Color) -> Unit)?) {
        onConfirmedListener = listener
    }

    companion object {
        const val defaultColor = 0
    }
}
