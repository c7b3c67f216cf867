/*
 * Draws a horizontal ruler whose ticks pass under a fixed centre line, and turns the scroll
 * position into a value between minValue and maxValue. Drags and flings change scrollOffset, the
 * pixel distance from the minValue tick. applyScrollDelta and finishScroll clamp that offset and
 * convert it into a value snapped to stepSize, and they report changes to onValueChangeListener.
 * configure and setValueWithoutNotify set the range and value from code without notifying, and
 * both are ignored during a drag or fling. status becomes PROCESS on touch down and returns to END
 * once the scroller is idle with no finger down; each change is reported through onStatusChanged.
 */
package ai.cyvevia.video.editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.renbenix.cyvevia.util.extensions.ContextUtils
import util.MathUtils

@Suppress("MemberVisibilityCanBePrivate")
class FixedRulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var velocityTracker: VelocityTracker? = null

    var onValueChangeListener: OnValueChangeListener? = null

    /**
     * Set from touch down until up, cancel or any other action; while it is set, configure and
     * setValueWithoutNotify ignore their calls.
     */
    var dragging = false
        private set

    private var currentValue = 0f

    private var viewWidth = 0
    private var viewHeight = 0

    private var centerX = 0f
    private var minValue = 0f
    private var maxValue = 100f

    /**
     * Cleared only inside setValueWithoutNotify, so that value changes made there, including
     * clamping, are not reported.
     */
    private var notifyListeners = true
    private var stepSize = 1f
    /**
     * A tick is drawn in the major colour when its value, in scaled step units, is a multiple of
     * this; configure resets it to 10.
     */
    private var majorTickInterval = 10
    /**
     * Pixels from the minValue tick to the centre line; the value is minValue + round(scrollOffset
     * / tickSpacing) * stepSize.
     */
    private var scrollOffset = 0f
    /**
     * The offset that maxValue maps to, used as the upper clamp.
     */
    private var maxOffset = 0f

    private val tickSpacing = ContextUtils.dpToPxFloat(7)
    private var stepOffset = 0

    /**
     * Origin for the next horizontal delta; touch events and computeScroll both move it, so each
     * delta covers only the change since the previous event or scroller frame.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    private val minFlingVelocity =
        ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()

    private val scroller = Scroller(context)

    /**
     * Pending horizontal shift in pixels. It is positive when the finger moves left, which raises
     * the value.
     */
    private var scrollDelta = 0f
    /**
     * The matching vertical change, used only to decide whether a move is mostly horizontal.
     */
    private var dragDelta = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }

    private val topTriangle = Path()
    private val bottomTriangle = Path()
    private val triangleEffect = CornerPathEffect(ContextUtils.dpToPxFloat(5))

    private val centerLineColor = Color.parseColor("#1A1A1A")
    private val tickColor = Color.parseColor("#D9D9D9")
    private val majorTickColor = Color.parseColor("#991A1A1A")

    private val tickStrokeWidth = ContextUtils.dpToPxFloat(1)
    private val centerLineWidth = ContextUtils.dpToPxFloat(1.5)

    /**
     * These defaults are replaced in onMeasure by 90% and 75% of the measured height.
     */
    private var indicatorHeight = ContextUtils.dpToPxFloat(24)

    private val indicatorGap = ContextUtils.dpToPxFloat(5)
    private var tickHeight = ContextUtils.dpToPxFloat(12)

    /**
     * Multiplier that turns a value into whole step units for the major-tick test. It gives 1 for
     * a step of 1, 10 for 0.1, and 100 for any other step.
     */
    private val scaledFactorByStep
        get() = when (stepSize) {
            1f -> 1
            0.1f -> 10
            else -> 100
        }

    init {
        updateScrollBounds()
    }

    /**
     * Only a real change is stored, and it is reported unless notifyListeners is cleared.
     */
    private fun setCurrentValue(value: Float) {
        if (currentValue == value) return
        currentValue = value
        if (notifyListeners) onValueChangeListener?.onValueChanged(value)
    }

    /**
     * Keeps the value inside the range and rebuilds both offsets from it, with a zero step
     * replaced by 1 before dividing. For example, min 0, max 100, value 30, step 1 and tickSpacing
     * 7 px give scrollOffset 210 and maxOffset 700.
     */
    fun updateScrollBounds() {
        var min = minValue
        var current = currentValue
        var max = maxValue
        if (min > max) minValue = max
        if (current < min) setCurrentValue(min)
        if (current > max) setCurrentValue(max)
        var step = stepSize
        if (0f == step) stepSize = 1f.also { step = it }
        scrollOffset = (currentValue - minValue) * 1f / step * tickSpacing
        maxOffset = (maxValue - minValue) * 1f / step * tickSpacing
    }

    /**
     * Returns true only when a running fling was forced to stop, and false when the scroller was
     * already idle.
     */
    fun stopScrolling(): Boolean {
        val scroller = scroller
        if (scroller.isFinished) return false
        scroller.forceFinished(true)
        return true
    }

    /**
     * While the scroller runs, each frame turns the change in currX since the last frame into
     * scrollDelta and applies it; the final frame goes through finishScroll so the value snaps to
     * a tick. The fling starts at x 0, matching the touchDownX of 0 left by the finishScroll on
     * ACTION_UP.
     */
    override fun computeScroll() {
        val scroller = scroller
        if (scroller.computeScrollOffset()) {
            if (scroller.currX == scroller.finalX) {
                scrollDelta = touchDownX - scroller.currX
                finishScroll()
                return
            }
            val newX = scroller.currX
            scrollDelta = touchDownX - newX
            applyScrollDelta()
            touchDownX = newX.toFloat()
        } else if (!dragging && status == RulerStatus.PROCESS) {
            status = RulerStatus.END
            onValueChangeListener?.onStatusChanged(status)
        }
    }

    /**
     * Applies the last delta, clamps, snaps the value to the nearest tick, then sets scrollOffset
     * exactly onto that tick. For example, tickSpacing 7, step 1, min 0 and an offset of 52 give
     * round(7.43) = 7, a value of 7 and an offset of 49.
     */
    fun finishScroll() {
        scrollOffset += scrollDelta
        when {
            scrollOffset < 0 -> scrollOffset = 0f
            scrollOffset > maxOffset -> scrollOffset = maxOffset
        }
        touchDownX = 0f
        scrollDelta = 0f
        setCurrentValue(minValue + MathUtils.roundToInt(Math.abs(scrollOffset) / tickSpacing) * stepSize / 1f)
        scrollOffset = (currentValue - minValue) * 1f / stepSize * tickSpacing
        invalidate()
    }

    /**
     * Stores the value without notifying listeners, then updateScrollBounds clamps it, also
     * silently because the flag is still cleared, and rebuilds the offsets before redrawing.
     */
    fun setValueWithoutNotify(value: Float) {
        if (scrolling || dragging) return
        notifyListeners = false
        setCurrentValue(value)
        updateScrollBounds()
        invalidate()
        notifyListeners = true
    }

    /**
     * Used for drag moves and fling frames. Unlike finishScroll, it leaves scrollOffset between
     * ticks while the value still rounds to the nearest tick. Reaching either end drops the delta
     * and stops the fling, and the next computeScroll then ends the status.
     */
    fun applyScrollDelta() {
        scrollOffset += scrollDelta
        val scroller = scroller
        when {
            scrollOffset < 0 -> {
                scrollOffset = 0f
                scrollDelta = 0f
                scroller.forceFinished(true)
            }

            scrollOffset > maxOffset -> {
                scrollOffset = maxOffset
                scrollDelta = 0f
                scroller.forceFinished(true)
            }
        }
        setCurrentValue(minValue + MathUtils.roundToInt(Math.abs(scrollOffset) / tickSpacing) * stepSize / 1f)
        invalidate()
    }

    /**
     * True while the scroller has not finished; reading it does not advance the scroller.
     */
    val scrolling get() = !scroller.isFinished

    val value get() = currentValue

    /**
     * END while idle, and PROCESS from touch down until the scroller is idle with no finger down.
     */
    private var status: RulerStatus = RulerStatus.END

    /**
     * Tick positions do not depend on scrollOffset: the tick at centerX always stands for
     * currentValue. Movement therefore appears as the major ticks moving a whole step at a time.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = paint
        paint.strokeWidth = tickStrokeWidth
        // Enough ticks to cover half the width on each side. For example, centerX 540 and
        // tickSpacing 21 give ceil(25.7) = 26, so 53 ticks with index 26 at the centre.
        val outerTickCount = Math.ceil((centerX / tickSpacing).toDouble()).toInt()

        // Start value in drawing.
        val startValue = currentValue - stepSize * outerTickCount

        // The first tick sits outerTickCount spacings left of centre, so it can fall slightly off
        // screen.
        var drawingX = centerX - outerTickCount * tickSpacing
        var reachStepOffset = false
        var tickIndex = 0
        while (tickIndex <= 2 * outerTickCount) {
            val tickX = drawingX + tickIndex * tickSpacing

            val drawingValue = startValue + tickIndex * stepSize

            val reportedValue = drawingValue + stepOffset
            // Ticks whose value, shifted by stepOffset, falls outside the range are skipped, so
            // the marks stop where the range ends.
            if (!(reportedValue < minValue) && !(reportedValue > maxValue)) {
                if (!reachStepOffset && 0 != stepOffset) {
                    reachStepOffset = true
                    // Jump once over the offset ticks so the marks line up with the shifted values.
                    tickIndex += stepOffset
                    continue
                }
                // For example, with step 0.1 the value 2.0 gives 20, a major tick, while 2.3 gives
                // 23, a normal one.
                paint.color =
                    if (MathUtils.roundToInt(drawingValue * scaledFactorByStep) % majorTickInterval == 0) {
                        majorTickColor
                    } else tickColor

                // When the first tick lies off screen, the fading starts at the next one.
                val minIndex = if (drawingX >= -tickStrokeWidth) 0 else 1
                val maxIndex = 2 * outerTickCount - minIndex
                // Multiplies the colour's own alpha, so the partly transparent major colour fades
                // too.
                paint.alpha = Color.alpha(paint.color) * getValueAlpha(tickIndex, minIndex, maxIndex) / 255
                // The tick length is tickHeight plus the top padding, centred vertically in the
                // view.
                val lineLength = tickHeight + paddingTop
                val lineTop = (viewHeight - lineLength) / 2
                canvas.drawLine(
                    tickX,
                    lineTop,
                    tickX,
                    lineLength + lineTop,
                    paint
                )
            }
            tickIndex++
        }

        paint.color = centerLineColor
        paint.strokeWidth = centerLineWidth
        // Drawn after the ticks, so the centre indicator sits on top of them.
        val indicatorTop = (viewHeight - indicatorHeight) / 2
        canvas.drawLine(
            centerX,
            indicatorTop,
            centerX,
            paddingTop + indicatorTop + indicatorHeight,
            paint
        )
    }

    /**
     * @param index The tick index in all of the ticks.
     * @param index1 The first visible tick index.
     * @param index2 The last visible tick index.
     */
    private fun getValueAlpha(index: Int, index1: Int, index2: Int): Int {
        // The three ticks nearest each visible end fade in steps of 50, 100 and 160 out of 255;
        // every tick further in is opaque.
        return when {
            index == index1 || index == index2 -> 50
            index == index1 + 1 || index == index2 - 1 -> 100
            index == index1 + 2 || index == index2 - 2 -> 160
            else -> 255
        }
    }

    /**
     * Takes the spec sizes as the view size whatever their mode, then places the centre and sizes
     * the indicator and ticks from the height, before building the pointer triangles.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        viewHeight = height
        indicatorHeight = height * .9f
        tickHeight = height * .75f
        centerX = (viewWidth / 2).toFloat()
        // The top pointer's tip is 2 dp below the indicator top, with its 7 dp base indicatorGap
        // higher; the bottom pointer mirrors it below.
        val startY = (height - indicatorHeight) / 2 + ContextUtils.dpToPx(2)
        val pY = startY - indicatorGap
        topTriangle.apply {
            moveTo(centerX - ContextUtils.dpToPxFloat(3.5), pY)
            lineTo(centerX, startY)
            lineTo(centerX + ContextUtils.dpToPxFloat(3.5), pY)
            close()
        }
        val endY = ((viewHeight + indicatorHeight) / 2) - ContextUtils.dpToPx(2)
        val lY = endY + indicatorGap
        bottomTriangle.apply {
            moveTo(centerX - ContextUtils.dpToPxFloat(3.5), lY)
            lineTo(centerX, endY)
            lineTo(centerX + ContextUtils.dpToPxFloat(3.5), lY)
            close()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A touch down stops any fling and starts a gesture. Each move shifts the ruler by the change
     * since the previous event. Lifting the finger snaps the value and may start a fling.
     * touchDownX is updated at the end for the next delta.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled || event == null) return false
        val velocityTracker = velocityTracker
            ?: VelocityTracker.obtain().also { this@FixedRulerView.velocityTracker = it }
        velocityTracker.addMovement(event)
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                scroller.forceFinished(true)
                touchDownX = x
                touchDownY = y
                scrollDelta = 0f
                dragDelta = 0f
                if (status == RulerStatus.END) {
                    status = RulerStatus.PROCESS
                    onValueChangeListener?.onStatusChanged(status)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                dragging = true
                scrollDelta = touchDownX - x
                dragDelta = touchDownY - y
                applyScrollDelta()
                // The parent is barred from intercepting only when the move is more horizontal
                // than vertical; it can still take mostly vertical moves.
                if (Math.abs(scrollDelta) > Math.abs(dragDelta)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP -> {
                dragging = false
                // Let the parent intercept touch events again.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                // The last movement is applied and snapped before the fling; finishScroll also
                // resets touchDownX to 0 to match the fling's starting x.
                scrollDelta = touchDownX - x
                finishScroll()
                val velocity = velocityTracker.apply {
                    computeCurrentVelocity(1000)
                }.xVelocity
                // Flings on x velocity alone with unbounded limits; the range is enforced in
                // applyScrollDelta, which stops the scroller at either end.
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(
                        0,
                        0,
                        velocity.toInt(),
                        0,
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE,
                        0,
                        0
                    )
                    invalidate()
                }
                // Returns before touchDownX is set from the event, keeping the 0 origin the fling
                // relies on.
                return false
            }

            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                scrollDelta = touchDownX - x
                finishScroll()
            }
            else -> {
                dragging = false
                // Let the parent intercept touch events again.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }
                return false
            }
        }
        touchDownX = x
        return true
    }

    companion object {

        /**
         * @param stepSize Should only be 1, 0.1 or 0.01.
         * @param stepOffset The start mark offset.
         */
        @JvmStatic
        fun FixedRulerView.configure(
            value: Float,
            minValue: Float,
            maxValue: Float,
            stepSize: Float = 1f,
            stepOffset: Int = 0,
        ) {
            // The whole call is ignored during a drag or fling, so the new settings are dropped
            // rather than queued. Otherwise the range, offset and step are stored first, so that
            // setValueWithoutNotify clamps and places the value against them.
            if (scrolling || dragging) return
            this.minValue = minValue
            this.maxValue = maxValue
            this.stepOffset = stepOffset
            this.stepSize = stepSize * 1f
            this.majorTickInterval = 10
            setValueWithoutNotify(value)
        }
    }
}
