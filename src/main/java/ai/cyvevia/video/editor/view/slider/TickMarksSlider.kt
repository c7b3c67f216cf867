/*
 * Draws a horizontal slider as a row of tick marks that scrolls under a fixed center pointer, and
 * maps the scroll offset to a value in steps of 0.01. valueToPosition and setPosition convert
 * between value and offset, and setPosition keeps the value inside the start and end edge values.
 * Dragging calls setPosition directly, with damping beyond the edges. Releasing starts an
 * OverScroller fling in a lifecycle coroutine, which reports the settled value through
 * onValueChangeComplete. The edge setters narrow the usable range and animate the value back
 * inside it, and one shared Paint is reset before each drawing step.
 */
package ai.cyvevia.video.editor.view.slider

import ai.cyvevia.video.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.FontType
import app.cyvevia.convert.ColorResolver
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TickMarksSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val paint = Paint()
    companion object {
        const val ZERO = 0

        // Throws if the target lies outside startEdgeValue..endEdgeValue. Otherwise it animates
        // from the current value over 100ms. Each frame is turned back into an offset and passed
        // to setPosition with slide=false, so no edge damping is applied and onValueChanged fires
        // on every frame.
        fun animateValue(tickMarksSlider: TickMarksSlider, value: Float) {
            if (value > tickMarksSlider.endEdgeValue) {
                throw Exception("value cannot be greater than endEdgeValue")
            }
            if (value < tickMarksSlider.startEdgeValue) {
                throw Exception("value cannot be smaller than startEdgeValue")
            }
            val animator = ValueAnimator.ofFloat(tickMarksSlider.value, value).apply {
                duration = 100
            }
            animator.addUpdateListener {
                tickMarksSlider.setPosition(tickMarksSlider.valueToPosition(animator.animatedValue as Float), false)
            }
            animator.start()
        }
    }

    private val cornerRadius = ContextUtils.dpToPxFloat(16)
    private val borderWidth = ContextUtils.dpToPxFloat(0.5)

    init {
        ContextUtils.dpToPxFloat(2)
    }

    private val indicatorHeight = ContextUtils.dpToPxFloat(30)
    private val tickSpacing = ContextUtils.dpToPxFloat(6)
    private val tickHeight = ContextUtils.dpToPxFloat(14)
    private val tickWidth = ContextUtils.dpToPxFloat(2)
    private val backgroundRect = RectF()
    private val borderRect = RectF()

    private val gradientRect = RectF()

    /**
     * The indicator drawable is only resolved the first time onDraw uses it; the !! makes a
     * missing drawable throw at that point.
     */
    private val indicatorLazy = lazy { ContextCompat.getDrawable(context, R.drawable.bg_video_speed_slider_shape)!! }
    private val indicatorDrawable: Drawable by indicatorLazy
    private val majorTickInterval = 5
    private val labelInterval = 10


    var value = 0f
    var maxValue = 10f
        set(maxValue) {
            field = maxValue
            // tickCount counts the 0.01 steps between minValue and maxValue, truncated by toInt;
            // for example, 0.5 to 2.0 gives about 150, so 151 ticks are drawn (0..tickCount). This
            // setter relies on valueStep, which is declared above the init block that first calls
            // it.
            tickCount = ((maxValue - minValue) / valueStep).toInt()
            invalidate()
        }

    var minValue = 0.1f
        set(minValue) {
            field = minValue
            tickCount = ((maxValue - minValue) / valueStep).toInt()
            invalidate()
        }

    var startEdgePosition = 0f
    /**
     * The initial value is taken from minValue's default of 0.1 when the field is created;
     * minValue read later from the attributes does not change it, and endEdgeValue likewise starts
     * at 10.
     */
    var startEdgeValue = minValue
        @Throws(Exception::class)
        set(startEdgeValue) {
            // An unchanged value returns before any validation or redraw.
            if (field == startEdgeValue) {
                return
            }
            if (startEdgeValue > maxValue) {
                throw Exception("startEdgeValue cannot be greater than maxValue")
            }
            if (startEdgeValue < minValue) {
                throw Exception("startEdgeValue cannot be smaller than minValue")
            }
            if (startEdgeValue > endEdgeValue) {
                throw Exception("startEdgeValue cannot be greater than endEdgeValue")
            }
            field = startEdgeValue
            // The cached edge offset is what setPosition and the touch handling compare against,
            // so it must be kept in step with the value.
            startEdgePosition = valueToPosition(field)
            // A start edge raised above the current value pulls the value up to it with an
            // animation; otherwise only a redraw is needed.
            if (field > value) {
                animateValue(this, field)
            } else {
                invalidate()
            }
            invalidate()
        }

    var endEdgePosition = 0f
    var endEdgeValue = maxValue
        set(endEdgeValue) {
            if (field == endEdgeValue) {
                return
            }
            if (endEdgeValue > maxValue) {
                throw Exception("endEdgeValue cannot be greater than maxValue")
            }
            if (endEdgeValue < minValue) {
                throw Exception("endEdgeValue cannot be smaller than minValue")
            }
            if (endEdgeValue < startEdgeValue) {
                throw Exception("endEdgeValue cannot be smaller than startEdgeValue")
            }
            field = endEdgeValue
            endEdgePosition = valueToPosition(field)
            // Mirrors the start edge: lowering the end below the current value animates the value
            // down to it.
            if (field < value) {
                animateValue(this, field)
            } else {
                invalidate()
            }
        }



    /**
     * Every draw step goes through the same Paint, so it is reset first to drop any shader, style
     * or stroke left by the previous step.
     */
    private fun setupTextPaint(paint: Paint, @ColorInt color: Int, textSize: Float, ftype: FontType) {
        paint.reset()
        paint.isAntiAlias = true
        paint.color = color
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        ColorResolver.applyFont(paint, resources, ftype)
    }

    private fun setupStrokePaint(paint: Paint, @ColorInt color: Int) {
        paint.reset()
        paint.isAntiAlias = true
        paint.color = color
        paint.strokeWidth = tickWidth
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
    }

    /**
     * The offset moves opposite to the value scale: the tick for the current value sits under the
     * center pointer.
     */
    private fun setPosition(position: Float, slide: Boolean) {
        var position = position
        // Check if we are going to exceed the limits
        if ((position <= startEdgePosition || position >= endEdgePosition) && slide) {
            // While dragging (slide=true), an offset past an edge moves only half as far. For
            // example, with startEdgePosition 0, a drag to -40 becomes -20.
            val startDamped = if (position <= startEdgePosition) (position - startEdgePosition) * 0.5f + startEdgePosition else 0f
            position = if (position >= endEdgePosition) (position - endEdgePosition) * 0.5f + endEdgePosition else startDamped
        }
        // scrollOffset keeps the damped overshoot, so the ticks can visibly pass an edge while
        // value is clamped below.
        scrollOffset = position
        if (position in startEdgePosition..endEdgePosition) {
            // Inverse of valueToPosition: for example, offset 60px with tickSpacing 12px gives 5
            // steps, so 0.05 + minValue 0.1 = 0.15.
            value = position / tickSpacing * valueStep + minValue
        }
        if (position >= endEdgePosition) {
            value = endEdgeValue
        }
        if (position <= startEdgePosition) {
            value = startEdgeValue
        }
        // The second argument is the fraction of minValue..maxValue, e.g. value 5.05 in 0.1..10
        // gives 0.5.
        onValueChanged?.invoke(value, (value - minValue) / (maxValue - minValue))
        invalidate()
    }
    /**
     * For example, value 1.0 with minValue 0.1 gives 90 steps, and 90 × tickSpacing pixels.
     */
    fun valueToPosition(value: Float): Float {
        return (value - minValue) / valueStep * tickSpacing
    }

    var onValueChanged: ((Float, Float) -> Unit)? = null
    var onValueChangeComplete: ((Float, Float) -> Unit)? = null
    /**
     * Called on every move event whose raw, undamped target lies past an edge, not just once per
     * gesture.
     */
    var gestureReachTheEdgeListener: ((reachStartEdge: Boolean, reachEndEdge: Boolean) -> Unit)? = null

    var tickCount = 0


    private var scrollOffset = 0f

    private val valueStep = 0.01f

    var moving = false
    private var velocity = 0f
    private var isFlinging = false
    private var flingJob: Job? = null
    private val scroller = OverScroller(context)


    private var velocityTracker: VelocityTracker? = null

    private var touchStartX = 0f
    private var startX = 0f

    /**
     * The order matters here. The value defaults to startEdgeValue, the max and min setters
     * recompute tickCount, the edge offsets are cached from the edge values, and only then is the
     * scroll offset set from the value. No listener can be attached yet, so the onValueChanged
     * call inside setPosition does nothing.
     */
    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.TickMarksSlider)
        value = a.getFloat(R.styleable.TickMarksSlider_value, startEdgeValue)
        maxValue = a.getFloat(R.styleable.TickMarksSlider_maxValue, maxValue)
        minValue = a.getFloat(R.styleable.TickMarksSlider_minValue, minValue)
        tickCount = ((maxValue - minValue) / 0.01f).toInt()
        startEdgePosition = valueToPosition(startEdgeValue)
        endEdgePosition = valueToPosition(endEdgeValue)
        setPosition(valueToPosition(value), false)
        a.recycle()
    }

    /**
     * Layers are drawn back to front: the background, the border, the ticks and labels, the
     * pointer, the value text, and finally the fade overlay.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val backgroundColor = ContextCompat.getColor(context, UiWidgetR.color.color_second_bg)
        val borderColor = ContextCompat.getColor(context, UiWidgetR.color.trans_6)
        // Draw background with rounded corners
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        backgroundRect.set(0f, 0f, w, h)
        paint.reset()
        paint.isAntiAlias = true
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)
        paint.reset()
        paint.isAntiAlias = true
        paint.color = borderColor
        paint.strokeWidth = borderWidth
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        val borderLeft = backgroundRect.left
        val halfBorder = borderWidth / 2.0f
        val borderRight = (canvas.width.toFloat() - halfBorder)
        val borderBottom = (canvas.height.toFloat() - halfBorder)
        // The border is inset by half its stroke width so the stroke stays fully inside the view.
        borderRect.set((borderLeft + halfBorder), (0.0f + halfBorder), borderRight, borderBottom)
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, paint)

        val labelFontSize = 12
        // Tick i is drawn at center + i × tickSpacing − scrollOffset, so the tick where i ×
        // tickSpacing equals scrollOffset lands under the pointer. Ticks left of the view are
        // skipped, and the loop stops after the first tick past the right edge.
        for (i in 0..tickCount step 1) {
            val centerX = canvas.width/2F
            val paddingX = tickSpacing*i
            val x1 = centerX + paddingX - scrollOffset
            if(x1 - tickWidth < 0F) {
                continue
            }
            val y1 = (canvas.height - tickHeight) / 2f
            val y2 = canvas.height - y1
            // Every fifth tick is dark and every tenth also gets a label showing minValue + i ×
            // 0.01; for example, i = 10 with minValue 0.1 gives "0.20x".
            if (i % majorTickInterval == 0) {
                setupStrokePaint(paint, Color.parseColor("#808080"))
            } else {
                setupStrokePaint(paint, Color.parseColor("#D4D4D4"))
            }
            canvas.drawLine(x1, y1, x1, y2, paint)
            if (i % labelInterval == 0) {
                // Draw tick label
                setupTextPaint(
                    paint,
                    ContextCompat.getColor(
                        context,
                        UiWidgetR.color.color_second_level
                    ),
                    ContextUtils.dpToPxFloat(labelFontSize),
                    FontType.Montserrat_Regular
                )
                val labelValue = minValue + (i * valueStep)
                var text =
                    DecimalFormat("0.00").apply {
                        roundingMode = RoundingMode.HALF_UP
                    }
                        .format(labelValue)
                text += "x"
                val bounds = Rect()
                paint.getTextBounds(text, 0, text.length, bounds)
                // The label baseline sits below the tick's bottom by 12dp plus the measured text
                // height.
                canvas.drawText(text, x1, y2 + ContextUtils.dpToPxFloat(labelFontSize) + bounds.height().toFloat(), paint)
            }
            if(x1 + tickWidth > canvas.width) {
                break
            }
        }
        // Draw pointer
        val indicatorWidth = ContextUtils.dpToPx(8)
        // The pointer is 8dp wide and 30dp tall, centered in both directions, and integer-rounded
        // for setBounds.
        val pointerRectLeft = ((canvas.width.toFloat() - indicatorWidth) / 2F).roundToInt()
        val pointerRectTop = ((canvas.height.toFloat() - indicatorHeight) / 2F).roundToInt()
        val pointerRectRight = (pointerRectLeft + indicatorWidth)
        val pointerRectBottom = (canvas.height-pointerRectTop)
        indicatorDrawable.setBounds(pointerRectLeft, pointerRectTop, pointerRectRight, pointerRectBottom)
        indicatorDrawable.draw(canvas)

        setupTextPaint(
            paint,
            ContextCompat.getColor(context, UiWidgetR.color.color_first_level),
            ContextUtils.dpToPxFloat(14),
            FontType.Montserrat_Bold
        )

        val centerValue = value

        // The current value is rounded HALF_UP to two decimals with an "x" suffix, e.g. 1.5 shows
        // "1.50x", drawn 6dp above the pointer.
        canvas.drawText(
            (
                DecimalFormat("0.00").apply {
                    roundingMode = RoundingMode.HALF_UP
                }
                    .format(centerValue)+"x"
                ), (canvas.width / 2.0f), (pointerRectTop - ContextUtils.dpToPxFloat(6)), paint)

        // edge filter
        val we = canvas.width.toFloat()
        val he = canvas.height.toFloat()
        gradientRect.set(0f, 0f, we, he)
        paint.reset()
        paint.isAntiAlias = true
        // The background color fades to transparent at the middle and back again. Drawn last, over
        // the ticks, it hides them toward both ends while the center stays clear.
        paint.shader = LinearGradient(0f, height/2f, width.toFloat(), height/2f, intArrayOf(ContextCompat.getColor(context, UiWidgetR.color.color_second_bg), Color.TRANSPARENT, ContextCompat.getColor(context, UiWidgetR.color.color_second_bg), ),floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)

        canvas.drawRoundRect(gradientRect, cornerRadius, cornerRadius, paint)
    }

    /**
     * The method always returns true so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                moving = true
                // A new touch stops any fling: the job is cancelled, the scroller is aborted, and
                // clearing isFlinging ends the fling loop.
                flingJob?.cancel()
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                    isFlinging = false
                }
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(event)
                // Move events use target = startX − (x − touchStartX), so dragging the finger
                // right lowers the value.
                startX = scrollOffset
                touchStartX = event.x
            }

            // A cancelled gesture releases the tracker without a fling and without calling
            // onValueChangeComplete.
            MotionEvent.ACTION_CANCEL -> {
                moving = false
                velocityTracker?.recycle()
                velocityTracker = null
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                if (startX - (event.x - touchStartX) < startEdgePosition) {
                    gestureReachTheEdgeListener?.invoke(true, false)
                }
                if (startX - (event.x - touchStartX) > endEdgePosition) {
                    gestureReachTheEdgeListener?.invoke(false, true)
                }
                setPosition(startX - (event.x - touchStartX), true)
            }

            MotionEvent.ACTION_UP -> {
                velocityTracker?.addMovement(event)
                // With 1000 as the unit, the velocity is in pixels per second.
                velocityTracker?.computeCurrentVelocity(1000)
                velocity = velocityTracker?.xVelocity!!
                velocityTracker?.recycle()
                velocityTracker = null
                isFlinging = true
                // The fling runs in the view tree's lifecycle scope; with no lifecycle owner
                // nothing is launched, so there is no fling and no completion callback.
                flingJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    // Fling with the release velocity, then report the settled value
                    scroller.fling(
                        scrollOffset.toInt(), 0, -velocity.toInt(), 0,
                        startEdgePosition.toInt(), endEdgePosition.toInt(), 0, 0
                    )
                    // Steps the scroller about every 16ms until it finishes or a new touch clears
                    // isFlinging.
                    while (isFlinging && scroller.computeScrollOffset()) {
                        setPosition(scroller.currX.toFloat(), false)
                        delay(16)
                    }
                    // The flags are cleared only after the fling settles, and then the final value
                    // is reported with its fraction.
                    isFlinging = false
                    moving = false
                    onValueChangeComplete?.invoke(value, (value - minValue) / (maxValue - minValue))
                }
            }
        }
        return true
    }
}
