/*
 * Defines the contract that CurveControlView calls on its segment model: points, move and touch
 * listeners, size, progress, drawing with a caller-supplied canvas, paint and path, touch handling
 * and control-point computation.
 */
package com.renbenix.cyvevia.uiwidgetModule

import app.cyvevia.action.DialogDimens
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent

/*
曲线编辑控件的通用接口
 */
interface ICurveControlView {
    fun setPoints(vararg points: PointF)

    var moveListener: ((start: PointF, end: PointF) -> Unit)?

    var touchListener: ((enable: Boolean) -> Unit)?

    fun setWidth(width: Float)

    fun setHeight(height: Float)

    fun setPaint(paint: Paint)

    fun setProgress(progress: Float)

    fun drawCurve(canvas: Canvas, paint: Paint, path: Path)

    fun onTouch(event: MotionEvent): Boolean

    fun computeControlPoint(p1: PointF, p2: PointF): PointF

    fun setAnimator(animator: Function0<Unit>)

    companion object {
        // config is the single DialogDimens.instance, so CurveControlView and every implementer
        // read and write the same object.
        val config : DialogDimens = DialogDimens.instance

    }
}
