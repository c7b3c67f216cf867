/*
 * Provides the shared cursor, coordinate mapping and touch handling for color pickers that store
 * the cursor position in a normalized 0..1 space with y pointing up. Subclasses supply the cursor,
 * the clamp rule that fits positions to their shape, the paddings and getColorAt, and they call
 * drawCursor from their own onDraw after translating the canvas by the draw padding. A touch move
 * or release is converted to normalized coordinates, clamped, stored in the cursor and reported to
 * the move listener. Press, release and cancel are reported to the touch-status listener.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 颜色选择控件
 */
abstract class BaseColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * The cursor's starting point goes through the subclass clamp rule as soon as the cursor is
     * created, so the initial position already fits the shape. This runs before the subclass's own
     * fields are initialized, so overrides of clampPosition must not depend on them.
     */
    protected val cursor = createCursor().apply {
        clampPosition(source)
    }

    /**
     * 根据当前坐标返回一个符合要求的点.
     * @param point 已经进行过归一化的点 x,y都属于[0, 1]
     */
    protected open fun clampPosition(point: PointF) {
        // 这里的坐标已经进行过归一化处理
        // 这里只处理x, y都属于[0,1]的情况，对于超出两侧的需要自己重写
        point.x = point.x.coerceIn(0f, 1f)
        point.y = point.y.coerceIn(0f, 1f)
    }

    //创建底部的指针
    abstract fun createCursor(): ColorCursor

    /*View的坐标系统和项目中的坐标系统不匹配
    *View：原点位于View的左上角，x轴正方向和y轴正方向分别向右和向下
    *项目：原点位于View的左下角，x轴正方向和y轴正方向分别向右和向上
    * */

    protected val drawWidth: Float get() = measuredWidth - drawPaddingWidth * 2
    /**
     * Both sizes are recomputed on every access from the measured size, so they follow layout
     * changes; for example, a measuredWidth of 326 with a padding of 13 gives 300.
     */
    protected val drawHeight: Float get() = measuredHeight - drawPaddingHeight * 2

    protected open val drawPaddingWidth: Float get() = 0f
    protected open val drawPaddingHeight: Float get() = 0f

    protected open val cursorPaddingStart: Float get() = 0f
    protected open val cursorPaddingEnd: Float get() = 0f

    abstract fun getColorAt(position: PointF): Int

    val currentColor: Int
        get() = getColorAt(currentPosition)

    /**
     * Returns a copy, so callers cannot move the cursor by changing the result.
     */
    val currentPosition: PointF
        get() = PointF(cursor.source.x, cursor.source.y)

    // ==============================绘制===========================================

    protected fun drawCursor(canvas: Canvas) {
        // The last circle is drawn in the color found at the cursor position.
        cursor.linePaint.color = getColorAt(cursor.source)
        // Maps the normalized point to canvas space. The x value spans the draw width minus both
        // cursor paddings and is shifted by the start padding below, and y is flipped so that 1 is
        // at the top. For example, with drawWidth 300 and cursor paddings of 10, x 0.5 gives 0.5 *
        // 280 + 10 = 150, and y 0.5 with drawHeight 40 gives 20.
        val screenPoint = PointF(
            cursor.source.x * (drawWidth - cursorPaddingStart - cursorPaddingEnd),
            (1 - cursor.source.y) * drawHeight
        )
        // 绘制指针
        canvas.run {
            // The circle sized by owner is drawn only when the cursor has one. The three circles
            // are painted in order, so each later one covers the earlier ones.
            cursor.owner?.let {
                drawCircle(
                    screenPoint.x + cursorPaddingStart,
                    screenPoint.y,
                    it,
                    cursor.markers
                )
            }
            drawCircle(
                screenPoint.x + cursorPaddingStart,
                screenPoint.y,
                cursor.markerSize,
                cursor.target
            )
            drawCircle(
                screenPoint.x + cursorPaddingStart,
                screenPoint.y,
                cursor.viewWidth,
                cursor.linePaint
            )
        }
    }

    // ==============================事件处理===========================================

    protected var cursorMoveListener: ((Float, Float) -> Unit)? = null

    @JvmField
    protected var touchStatusListener: ((Boolean) -> Unit)? = null

    fun setOnCursorMoveListener(listener: (Float, Float) -> Unit) {
        cursorMoveListener = listener
    }

    fun setTouchStatusListener(touchListener: ((Boolean) -> Unit)?) {
        touchStatusListener = touchListener
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every event keeps this view receiving the rest of the gesture after
        // ACTION_DOWN. A press alone does not move the cursor; only move and release do.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStatusListener?.invoke(true)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE -> {
                val pointABS = PointF(event.x, event.y)
                // 减去padding
                val pointDeletePadding = setDeletePaddingValue(pointABS)
                // 归一化
                setCursorPosition(pointDeletePadding)
                // clampPosition changes its argument in place, so the listener receives the
                // clamped normalized coordinates, not the raw touch point.
                cursorMoveListener?.invoke(pointDeletePadding.x, pointDeletePadding.y)
                if (event.action == MotionEvent.ACTION_UP) {
                    touchStatusListener?.invoke(false)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                touchStatusListener?.invoke(false)
            }
        }
        return true
    }

    //将点击底部控件的坐标归一化并重新设定它的位置
    private fun setDeletePaddingValue(point: PointF): PointF {
        // For example, a measuredWidth of 326 and a draw padding of 13 give a drawWidth of 300, so
        // a touch at x 163 maps to 0.5. A touch at the top edge of the draw area maps to y 1.
        // Touches outside the area fall outside 0..1 until they are clamped.
        val containerX = (point.x - drawPaddingWidth) / (drawWidth)
        val containerY = 1 - (point.y - drawPaddingHeight) / drawHeight
        return PointF(containerX, containerY)
    }

    /**
     * Fits the given point in place using the subclass rule, copies it into the cursor and
     * requests a redraw; the caller's PointF is modified.
     */
    fun setCursorPosition(position: PointF) {
        clampPosition(position)
        cursor.source.set(position)
        invalidate()
    }
}
