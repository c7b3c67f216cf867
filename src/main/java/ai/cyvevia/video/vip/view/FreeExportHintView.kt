/*
 * Draws a small custom badge with a "FREE" label and the number of free exports left, and lets the
 * user fold it to a narrow tab or unfold it again by tapping. Setting freeExportCount redraws the
 * view and arms a timer that folds it later if it is still open. Folding and unfolding animate the
 * layout width. onMeasure and onSizeChanged then recompute the shape, badge and text positions for
 * the new width, and onDraw paints from those cached values. Status flips only when an animation
 * ends, so it records the last finished state.
 */
package ai.cyvevia.video.vip.view

import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils

import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class FreeExportHintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), View.OnClickListener {

    private var hideTimer: Job? = null

    var freeExportCount: Int = 0
        set(value) {
            field = value
            invalidate()
            // Collapses the hint automatically after a delay
            hideTimer = ViewLifecycleUtils.launchDelayed(
                this, 5000, Dispatchers.Main
            ) {
                // The block does nothing if the user has already folded the view; otherwise it
                // folds through onClick, so the same animation runs as for a tap.
                if (status == Status.expand) {
                    onClick(this@FreeExportHintView)
                }
            }
        }
    var status = Status.expand
    /**
     * The text is recomputed on every read, so measuring and drawing always use the current count.
     */
    private val freeExportText: String
        get() = R.string.str_free_export_count.getStringRes(context).format(freeExportCount)

    private val backgroundColor = Color.parseColor("#F2F2F2")
    private val accentColor = Color.parseColor("#29EA9E")
    private val bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        ColorResolver.applyFont(this, resources, FontType.Montserrat_BoldItalic)
        color = ColorPalette.getNearBlack()
        textSize = 8.dpToPxFloat()
        isFakeBoldText = true
    }
    private val countPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorPalette.colorFromHex("1A1A1A", 1f)
        textSize = 12.dpToPxFloat()
    }
    private val path: Path = Path()
    private val bgRect: RectF = RectF()
    private val badgeRect: RectF = RectF()
    /**
     * This is the height of the corner fillet above the body: the body starts this far down, and
     * the path built in onSizeChanged fills the top-right gap.
     */
    private val cornerRadius = 14.dpToPxFloat()
    private val smallRadius: Float = 10.dpToPxFloat()
    private val countX: Float = 38.dpToPxFloat()
    private val labelText = "FREE"
    private var labelX: Float = 0F
    private var labelY: Float = 0F
    private var countY: Float = 0F
    private val badgeX = 8.dpToPxFloat()
    private val badgeWidth = 28.dpToPxFloat()
    private val badgeHeight = 16.dpToPxFloat()
    private var showCount: Boolean = false
    private var expandedWidth: Float = 0F
    private val collapsedWidth = 44.dpToPx()

    init {
        setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        hideTimer?.cancel()
        if (status == Status.expand) {
            // The width is 0 before the first layout; in that case collapsedWidth is used, so the
            // fold animation runs from 44dp to 44dp instead of starting from 0.
            if (width != 0) {
                expandedWidth = width.toFloat()
            } else {
                expandedWidth = collapsedWidth.toFloat()
            }
            ValueAnimator.ofFloat(expandedWidth, 44.dpToPxFloat()).apply {
                duration = 300L
                addUpdateListener {
                    // Each frame writes the animated width into the layout params and requests
                    // layout, which runs onMeasure and, as the size changes, onSizeChanged.
                    layoutParams.width = (it.animatedValue as Float).toInt()
                    requestLayout()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Status changes only here, after 300 ms, so a tap during the animation
                        // still sees the old status.
                        status = Status.collapse
                        requestLayout()
                    }
                })
                start()
            }
        } else {
            ValueAnimator.ofFloat(collapsedWidth.toFloat(), expandedWidth).apply {
                duration = 300L
                addUpdateListener {
                    layoutParams.width = (it.animatedValue as Float).toInt()
                    requestLayout()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        status = Status.expand
                        requestLayout()
                    }
                })
                start()
            }
        }

    }

    enum class Status {
        expand, collapse
    }

    override fun onDraw(canvas: Canvas) {
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = backgroundColor
        canvas.drawPath(path, bgPaint)

        bgPaint.style = Paint.Style.FILL
        bgPaint.color = backgroundColor
        // Squares off the top-right corner of the rounded body so that it meets the fillet path
        // above it without a gap.
        canvas.drawRect(bgRect.right - smallRadius, bgRect.top, bgRect.right, bgRect.top + smallRadius, bgPaint)
        canvas.drawRoundRect(bgRect, smallRadius, smallRadius, bgPaint)

        bgPaint.color = accentColor
        canvas.drawRoundRect(
            badgeRect, 4.dpToPxFloat(), 4.dpToPxFloat(), bgPaint
        )
        canvas.drawText(labelText, labelX, labelY, textPaint)

        if (showCount) {
            bgPaint.color = Color.BLACK
            bgPaint.textSize = 8.dpToPxFloat()
            bgPaint.isFakeBoldText = true
            bgPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(freeExportText, countX, countY, countPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Exact specs, including the widths set by the animation, are used as given. Otherwise the
        // width follows status: 44dp when folded, or else the count text width plus countX plus
        // 12dp. For example, at density 2 with text 60px wide the width is 60 + 76 + 24 = 160px.
        val width = when (val widthMode = MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                if (status == Status.collapse) {
                    collapsedWidth
                } else {
                    val textWidth = countPaint.measureText(freeExportText)
                    (textWidth + countX + 12.dpToPx()).toInt()
                }
            }
            else -> {
                MeasureSpec.getSize(widthMeasureSpec)
            }
        }
        setMeasuredDimension(width, heightMeasureSpec)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        path.rewind()
        path.apply {
            val w = width.toFloat()
            val s = cornerRadius
            // Traces a small concave fillet in the top-right corner. The curve bends from (w,0) to
            // (w-s,s), a line returns to (w,s), and close runs back up the right edge.
            moveTo(w, 0f)
            quadTo(w, s, w - s, s)
            lineTo(w, s)
            close()
        }

        // The body rectangle starts cornerRadius below the top, and the badge is centred
        // vertically in it, 8dp from the left.
        bgRect.set(0f, cornerRadius, width.toFloat(), height.toFloat())
        badgeRect.set(
            badgeX,
            bgRect.top + (bgRect.height() - badgeHeight) / 2,
            badgeX + badgeWidth,
            bgRect.top + (bgRect.height() - badgeHeight) / 2 + badgeHeight
        )
        labelX = badgeRect.left + (badgeRect.width() - textPaint.measureText(labelText)) / 2
        // This baseline centres the label vertically on the badge: with an ascent of -8 and a
        // descent of 2, the baseline is centerY + 3.
        labelY = badgeRect.centerY() - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2

        val textWidth = countPaint.measureText(freeExportText)
        // The count is drawn only when it fits to the right of 38dp; at the folded 44dp width only
        // 6dp remain, so it shows only if its text is at most that wide.
        showCount = width - 38.dpToPx() >= textWidth
        countY = badgeRect.centerY() - (countPaint.fontMetrics.ascent + countPaint.fontMetrics.descent) / 2
    }
}
