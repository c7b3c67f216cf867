/*
 * Draws one line of bold text centred in the view and turns touches into drag notifications. Text,
 * colour and size come from XML or the public setters, and each one pushes itself into a shared
 * TextPaint and redraws. Gestures are passed to a GestureDetector built with
 * TextDragGestureListener. The view itself handles the end of a touch: it cancels the left and
 * right move jobs held on its main-thread scope and reports onDragEnded.
 */
package ai.cyvevia.video.editor.remap.view

import ai.cyvevia.video.R

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class TextDragView : View {

    /**
     * Created in a property initializer, so it exists before any constructor body calls
     * loadAttributes and disables long press.
     */
    private val gestureDetector = GestureDetector(context, TextDragGestureListener(this))

    /**
     * Each of these three properties routes through updatePaint, so changing one at runtime
     * redraws the view.
     */
    var text: String? = null
        set(value) {
            field = value
            updatePaint()
        }

    var textColor = Color.BLACK
        set(value) {
            field = value
            updatePaint()
        }

    var textDimension = 0F
        set(value) {
            field = value
            updatePaint()
        }

    /**
     * Defaults that loadAttributes keeps when the matching XML attribute is absent.
     */
    var autoChangeInterval = 100
    var moveStepThreshold = 30
    var minAutoChangeDistance = 300

    private lateinit var textPaint: TextPaint
    private val textBounds = Rect()

    var callback: Callback? = null

    /**
     * Kept so a touch end can cancel them; the cancel helpers also clear the reference, so a
     * finished drag leaves both null.
     */
    var leftMoveJob: Job? = null
    var rightMoveJob: Job? = null
    /**
     * Main.immediate runs work started on this scope at once when the caller is already on the
     * main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main.immediate)

    fun cancelLeftMoveJob() {
        leftMoveJob?.cancel()
        leftMoveJob = null
    }

    fun cancelRightMoveJob() {
        rightMoveJob?.cancel()
        rightMoveJob = null
    }

    constructor(context: Context) : super(context) {
        loadAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        loadAttributes(attrs, defStyle)
    }

    /**
     * The setters called here skip updatePaint because textPaint does not exist yet; the
     * updatePaint call after the paint is created applies all three values together.
     */
    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TextDragView, defStyle, 0)
        text = typedArray.getString(R.styleable.TextDragView_text)
        textColor = typedArray.getColor(R.styleable.TextDragView_textColor, textColor)
        textDimension = typedArray.getDimension(R.styleable.TextDragView_textDimension, textDimension)
        autoChangeInterval =
            typedArray.getInt(R.styleable.TextDragView_autoChangedInterval, autoChangeInterval)
        moveStepThreshold =
            typedArray.getInt(R.styleable.TextDragView_moveStepThreshold, moveStepThreshold)
        minAutoChangeDistance =
            typedArray.getInt(R.styleable.TextDragView_minAutoChangeDistance, minAutoChangeDistance)
        typedArray.recycle()
        textPaint = TextPaint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            textAlign = Paint.Align.LEFT
        }
        updatePaint()
        gestureDetector.setIsLongpressEnabled(false)
    }

    private fun updatePaint() {
        // The setters run while attributes are loaded, before the paint exists
        if (::textPaint.isInitialized) {
            textPaint.apply {
                textSize = textDimension
                color = textColor
                isFakeBoldText = true
            }
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        text?.let {
            val textLen = it.length
            textPaint.getTextBounds(it, 0, textLen, textBounds)
            // Subtracting the glyph bounds' centre centres the ink, not the advance box: with
            // width 200 and bounds x 2..62, the text starts at 100 - 32 = 68.
            val textDrawLeft = width / 2F - textBounds.exactCenterX()
            // Bounds are measured from the baseline, so with height 100 and y -30..0 the baseline
            // lands at 50 + 15 = 65.
            val textDrawTop = height / 2F - textBounds.exactCenterY()
            canvas.drawText(it, textDrawLeft, textDrawTop, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Handled before the detector so both jobs stop and the callback fires on every up or
        // cancel, whatever the detector returns.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            cancelLeftMoveJob()
            cancelRightMoveJob()
            callback?.onDragEnded()
        }
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Listener for drag start and end and for the left and right auto-change steps.
     */
    interface Callback {
        fun onDragStarted()
        fun onDragEnded()
        fun onAutoChangeLeft()
        fun onAutoChangeRight()
    }
}
