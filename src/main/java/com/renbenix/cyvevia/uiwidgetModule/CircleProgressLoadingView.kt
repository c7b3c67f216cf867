/*
 * Draws a circular progress ring: a full background circle in one color, with an arc over it in a
 * second color whose length is the progress as a share of maxProgress. The constructors that take
 * attributes read stroke width, both colors, the maximum and a starting progress. After that,
 * setProgress turns a value into sweepAngle and invalidates the view. onDraw then rebuilds its
 * paints from the current fields and draws both arcs from the top of the circle.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.renbenix.cyvevia.uiwidget.R

class CircleProgressLoadingView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    /**
     * Pixel width of both arcs and also the inset of the drawing rectangle. It is 8 px when the
     * attribute is absent.
     */
    var strokeWidth: Int = 0
    var progressBackgroundColor = 0
    var progressColor = 0
    /**
     * In Canvas angles 0 is at three o'clock and positive sweeps go clockwise, so -90 starts both
     * arcs at the top.
     */
    val startAngle: Int = -90
    var sweepAngle: Float = 0f
    var maxProgress = 0f
    val fullAngle: Int = 360

    fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CircularProgressBar
        )
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_strokeWidth, 8)
        progressBackgroundColor =
            typedArray.getColor(R.styleable.CircularProgressBar_progressbarBackgroundColor, ContextCompat.getColor(context, R.color.white_trans_10))
        progressColor = typedArray.getColor(R.styleable.CircularProgressBar_progressbarColor, ContextCompat.getColor(context, R.color.color_primary))
        maxProgress = typedArray.getFloat(R.styleable.CircularProgressBar_maxProgress, 100.0f)
        // Initial progress converted to degrees. For example, progress 25 with max 100 gives 90, a
        // quarter ring.
        val progressAngle = typedArray.getFloat(R.styleable.CircularProgressBar_progress, 0f) / maxProgress * 360
        sweepAngle = progressAngle
        // recycle returns the TypedArray to the pool, so it must not be read after this point.
        typedArray.recycle()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only width is used, so the ring fits a square the width of the view and height does not
        // limit it. With width 100 and stroke 8, the rectangle spans 8 to 92 on both axes, which
        // keeps the centered stroke inside the view.
        val radius = width / 2

        val rect = RectF()
        rect.top = strokeWidth.toFloat()
        rect.left = strokeWidth.toFloat()
        rect.bottom = (radius * 2 - strokeWidth).toFloat()
        rect.right = (radius * 2 - strokeWidth).toFloat()

        // Both paints are built on every draw from the current fields, so changes to color or
        // stroke show at the next redraw.
        val backgroundPainter = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressLoadingView.strokeWidth.toFloat()
            isAntiAlias = true
            color = progressBackgroundColor
            strokeCap = Paint.Cap.ROUND
        }

        // The full 360-degree background ring is drawn first so that the progress arc paints over
        // it.
        canvas.drawArc(rect, startAngle.toFloat(), fullAngle.toFloat(), false, backgroundPainter)

        val progressPainter = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressLoadingView.strokeWidth.toFloat()
            color = progressColor
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }

        canvas.drawArc(rect, startAngle.toFloat(), sweepAngle, false, progressPainter)
    }

    fun setProgress(value: Float) {
        // Written as a negated >= so that NaN, which fails every comparison, is rejected along
        // with negative values.
        if (!(value >= 0.0f)) {
            throw IllegalArgumentException("Progress value can not be less than 0")
        }
        // Values above maxProgress clamp to a full ring. For example, 150 with max 100 becomes 100
        // and a 360-degree sweep.
        val fv: Float = if (value > maxProgress) maxProgress else value
        sweepAngle = fv / maxProgress * 360

        // Schedules onDraw so the new sweepAngle is painted.
        invalidate()
    }

}
