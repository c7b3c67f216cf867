/*
 * Draws a horizontally scrollable, pinch-zoomable chart of speed points joined by a smooth curve,
 * with a handle strip whose centre picks the selected point. Touch input enters through
 * onTouchEvent. A press on a point or on the handle becomes a drag once it passes the touch slop,
 * and the drag is written back to the item as fractions of the padded content area. Touches that
 * don't drag go to a GestureDetector for scroll and fling, or to a ScaleGestureDetector once a
 * second finger is down. Flings run on the OverScroller and are applied frame by frame in
 * computeScroll, and zoom widens the scroll range through getScaledWidth.
 */
package ai.cyvevia.video.editor.speed.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.coerceInInt
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import kotlin.math.abs

/**
 * 曲线图
 */
class SpeedCurveView(context: Context) : View(context) {

    // 渲染大小：圆形半径
    @JvmField val itemSize = 20.dpToPxFloat()
    /**
     * Every side of padding is this radius plus 1dp, so a point whose centre sits at fraction 0 or
     * 1 of the content area (see updatePosition in onTouchEvent) still draws inside the view.
     */
    @JvmField val itemRadius = itemSize / 2

    // 边界外间距（整个画布整体内缩）
    @JvmField val padding = ChartPadding(
        left = itemRadius + 1.dpToPxFloat(),
        right = itemRadius + 1.dpToPxFloat(),
        top = itemRadius + 1.dpToPxFloat(),
        bottom = itemRadius + 1.dpToPxFloat()
    )

    /**
     * Runs flings only. computeScroll copies its currX into scrollX, and while it runs
     * onTouchEvent skips hit testing and dragging.
     */
    val scroller = OverScroller(context)
    val gestureDetector = GestureDetector(context, CurveGestureListener())
    /**
     * Horizontal zoom factor. It starts at 1 and onScale keeps it between 1 and minScale.
     * getScaledWidth multiplies the view width by it.
     */
    var zoom = 1f
    /**
     * Used only as the upper zoom bound (5x) in onScale.
     */
    val minScale = 5f
    val scaleDetector = ScaleGestureDetector(context, CurveScaleListener())
    /**
     * notifySelectionChanged reports selection changes to it, and onTouchEvent reports a drag
     * start on a curve point; drags of the handle don't report.
     */
    @JvmField var callback: CurveSpeedPointsView.Callback? = null

    // 曲线路径画笔
    val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorPalette.nearBlack
        strokeWidth = 1.6.dpToPxFloat()
        style = Paint.Style.STROKE
    }

    /**
     * Reset once per onDraw, then extended by one cubic segment for each adjacent pair of items.
     */
    val curvePath = Path()

    /**
     * With long press off, a finger held still before moving keeps producing onScroll, because
     * GestureDetector stops scroll callbacks once it has reported a long press.
     */
    init {
        // 禁用长按
        gestureDetector.setIsLongpressEnabled(false)
    }

    /**
     * The handle. draggableItems appends it after the points, so hit testing, which walks that
     * list backwards, checks it before any point. Its centerX and handlePadding define the
     * selection strip.
     */
    val layout = SpeedHandle(this)

    // 背景画笔
    val backgroundPaint = Paint().apply {
        color = ColorPalette.colorFromHex("1A1A1A", 1f)
        style = Paint.Style.FILL
    }

    // 画笔配置
    val itemPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The curve joins these in list order. The indexes that selectedIndex, findSelectedIndex and
     * onPointSelected report point into this list.
     */
    @JvmField val items = arrayListOf<CurvePointItem>()
    /**
     * One rectangle reused for the strip and for every point in onDraw, rather than allocated per
     * frame.
     */
    val itemBounds = RectF()

    // ========== 触摸事件相关属性 ==========
    var selectedIndex = -1 // 当前选中的点索引
    /**
     * Holds the press position, the last move position, the tracked pointer id, the pressed index
     * into draggableItems() and a state: 0 while waiting for the slop, 1 while dragging.
     */
    val touchTracker = DragState(this)
    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Set to false on ACTION_DOWN and to true on ACTION_POINTER_DOWN, and only while no drag runs.
     * It stays true until the next ACTION_DOWN, so after a pinch the remaining finger still feeds
     * the scale detector.
     */
    var multiTouch: Boolean = false

    /**
     * Hit-tests in content coordinates: x is shifted by scrollX and y is not, since only
     * horizontal scrolling exists. Each item's box runs from minX to widthValue across and from
     * maxX to startValue down, with the left and top edges inclusive. Walking from the end returns
     * the last-listed match, so the handle wins over an overlapping point. Returns -1 on a miss.
     */
    fun findItemAt(view: SpeedCurveView, x: Float, y: Float): Int {
        val scrollX = view.scrollX
        val adjustedX = x + scrollX

        for (i in view.draggableItems().indices.reversed()) {
            val item = view.draggableItems()[i]
            val inX = adjustedX >= item.minX && adjustedX < item.widthValue
            val inY = y >= item.maxX && y < item.startValue
            if (inX && inY) {
                return i
            }
        }
        return -1
    }

    /**
     * 滚动到指定位置
     */
    fun scrollToPosition(position: Float, offset: Int) {
        // newScrollX takes layout.value of the width scaled by position, less offset; oldScrollX
        // does the same with the current zoom and scrollX. scrollX moves by their difference and
        // is bounded to 0..getScaledWidth() - width. E.g. width 1000, zoom 2, layout.value 0.5,
        // scrollX 500, position 1.8, offset 0: new is 900, old is 500, so scrollX becomes 500 -
        // 400 = 100.
        val newScrollX = layout.value * position * width - offset
        val oldScrollX = layout.value * zoom * width - scrollX
        scrollX = coerceInInt(scrollX - (newScrollX - oldScrollX).toInt(), 0, (getScaledWidth() - width).toInt())
    }

    /**
     * 重新设置选中点
     */
    fun notifySelectionChanged() {
        // The callback fires only when the index under the strip changes, including a change to -1
        // when no point spans the strip.
        val newSelectedIndex = findSelectedIndex()
        if (newSelectedIndex != selectedIndex) {
            selectedIndex = newSelectedIndex
            callback?.onPointSelected(newSelectedIndex)
        }
    }

    /**
     * The framework calls this while drawing. Each frame the fling's current x becomes scrollX,
     * and another frame is requested until computeScrollOffset reports the fling done.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.currX
            postInvalidateOnAnimation()
        }
    }

    /**
     * 查找位于中间区域的点
     */
    fun findSelectedIndex(): Int {
        // A point is selected when its box covers the whole strip of width handlePadding centred
        // on the handle (left <= strip left and right > strip right). The first such point in list
        // order wins. E.g. with centerX 500 and handlePadding 40 the strip is 480..520: a point
        // spanning 470..530 matches, and one spanning 490..550 does not.
        for (i in items.indices) {
            val item = items[i]
            val offsetLeft = layout.centerX - layout.handlePadding / 2
            val offsetRight = layout.centerX + layout.handlePadding / 2
            if (item.minX <= offsetLeft && item.widthValue > offsetRight) {
                return i
            }
        }
        return -1
    }

    /**
     * 所有可拖拽的元素：曲线上的点以及中间的手柄
     */
    fun draggableItems(): List<DraggableItem> {
        return items + listOf(layout)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 渲染区域
        itemBounds.set(
            layout.centerX - layout.handlePadding / 2,
            layout.maxX,
            layout.centerX + layout.handlePadding / 2,
            layout.startValue
        )
        // The strip behind the handle is handlePadding wide around layout.centerX and runs from
        // layout.maxX down to layout.startValue. It is drawn first, so the curve and the points
        // lie over it.
        canvas.drawRect(itemBounds, backgroundPaint)
        // 计算贝塞尔曲线路径（平滑连接所有点）
        curvePath.reset()
        if (items.isNotEmpty()) {
            // Only pairs are joined, so a single point draws no curve.
            for (i in 0 until items.size - 1) {
                val start = items[i]
                val end = items[i + 1]

                val startX = start.centerX
                val endX = end.centerX

                val startY = start.endValue
                val endY = end.endValue

                // 控制点（控制曲线弧度）
                val controlX1 = (startX + endX) / 2
                // Both control points sit at the horizontal midpoint, the first at the start's
                // height and the second at the end's, so the curve leaves and enters each point
                // level. E.g. points (100, 300) and (300, 100) give controls (200, 300) and (200,
                // 100).
                val controlY1 = startY
                val controlX2 = (startX + endX) / 2
                val controlY2 = endY

                // 绘制贝塞尔曲线
                curvePath.moveTo(startX, startY)
                curvePath.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, endY)
                canvas.drawPath(curvePath, curvePaint)

            }
        }

        // 绘制关键点
        items.forEachIndexed { index, item ->
            itemBounds.left = item.minX
            // This is the same box findItemAt tests, so what is drawn is what can be pressed.
            itemBounds.top = item.maxX
            itemBounds.right = item.widthValue
            itemBounds.bottom = item.startValue

            // 设置颜色：选中与未选中使用不同颜色
            val color =
                if (index == findSelectedIndex()) ColorPalette.limeAccent else ColorPalette.plainWhite
            // The highlight goes to whatever findSelectedIndex finds at draw time, not to
            // selectedIndex, so it follows the strip even before notifySelectionChanged runs.
            itemPaint.color = color

            itemPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(
                itemBounds, 8.dpToPxFloat(), 8.dpToPxFloat(), itemPaint
            )
            // A second pass over the same box draws a 2dp near-black outline over the fill, with
            // the same 8dp corner radii.
            itemPaint.style = Paint.Style.STROKE // 改为描边模式
            itemPaint.color = ColorPalette.nearBlack
            itemPaint.strokeWidth = 2.dpToPxFloat() // 描边宽度
            canvas.drawRoundRect(
                itemBounds, 8.dpToPxFloat(), 8.dpToPxFloat(), itemPaint
            )
        }
    }

    /**
     * While a fling runs, events go only to the gesture detector, and no point or handle can be
     * picked up until the scroller finishes.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 动画中
        if (!scroller.isFinished) {
            gestureDetector.onTouchEvent(event)
            return true
        }
        val host = touchTracker.view
        val chartPadding = host.padding
        val slop = host.touchSlop
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 按下：记录位置，查找被按下的元素
                val x = event.x
                val y = event.y
                val index = findItemAt(host, x, y)
                touchTracker.downX = x
                touchTracker.downY = y
                touchTracker.lastX = x
                touchTracker.lastY = y
                touchTracker.state = 0
                if (index >= 0) {
                    touchTracker.index = index
                    touchTracker.pointerId = event.getPointerId(event.actionIndex)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (touchTracker.index >= 0) {
                    val pointerIndex = event.findPointerIndex(touchTracker.pointerId)
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)
                    // 移动超过阈值后开始拖拽
                    if (touchTracker.state == 0 &&
                        (abs(x - touchTracker.downX) >= slop || abs(y - touchTracker.downY) >= slop)
                    ) {
                        // Moving at least touchSlop on either axis from the press point turns the
                        // press into a drag. Only curve points report onPointDragStart; the handle
                        // does not.
                        touchTracker.state = 1
                        if (host.draggableItems()[touchTracker.index] is CurvePointItem) {
                            host.callback?.onPointDragStart()
                        }
                    }
                    // 拖拽中
                    if (touchTracker.state == 1) {
                        // lastX and lastY still hold the press point on the first drag frame, so
                        // the distance covered while crossing the slop is applied too. After that,
                        // each frame adds only its own step.
                        val dx = x - touchTracker.lastX
                        val dy = y - touchTracker.lastY
                        val item = host.draggableItems().getOrNull(touchTracker.index)
                        if (item != null) {
                            // The item's coerceX and coerceY bound the new centre. updatePosition
                            // then receives fractions of the padded area: with padding.left 33, a
                            // content width of 934 and newX 500, x becomes 467 / 934 = 0.5.
                            val newX = item.coerceX(item.centerX + dx)
                            val newY = item.coerceY(item.endValue + dy)
                            item.updatePosition(
                                (newX - chartPadding.left) / host.getContentWidth(),
                                (newY - chartPadding.top) / (host.height - chartPadding.top - chartPadding.bottom)
                            )
                            host.invalidate()
                        }
                        touchTracker.lastX = x
                        touchTracker.lastY = y
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchTracker.reset()

            MotionEvent.ACTION_POINTER_UP -> {
                // Only lifting the dragging finger ends the drag; another finger lifting leaves it
                // running.
                if (event.getPointerId(event.actionIndex) == touchTracker.pointerId) {
                    touchTracker.reset()
                }
            }
        }
        // Scroll and zoom get events only while no drag runs, so the chart never scrolls under a
        // dragged item.
        if (touchTracker.state == 0) {
            // 多指检查
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                multiTouch = false
            } else if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouch = true
            }
            // 单指：事件交给手势解析，开始滚动
            if (!multiTouch) {
                gestureDetector.onTouchEvent(event)
            } else {
                // 多指时，缩放
                scaleDetector.onTouchEvent(event)
            }
            return true
        }
        return true
    }

    private inner class CurveScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // 计算缩放范围：限制在 1x 到 minScale 之间
            val oldZoom = zoom
            // The scale factor multiplies into zoom, bounded to 1..minScale. scrollX then moves by
            // focusX times the relative growth: zooming from 1 to 2 at focusX 300 adds 300. The
            // result is bounded to 0..getScaledWidth() - width.
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, minScale)
            val x = detector.focusX * (zoom / oldZoom - 1)
            val y = detector.focusY * (zoom / oldZoom - 1)
            setScrollX(coerceInInt((scrollX + x).toInt(), 0, (getScaledWidth() - width).toInt()))
            invalidate()
            return true
        }
    }

    private inner class CurveGestureListener : GestureDetector.SimpleOnGestureListener()  {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // 计算滚动坐标，并限制在内容范围内
            if (e1 != null) {
                // distanceX is the previous x minus the current one, so adding it moves the
                // content with the finger. A null first event is skipped, and vertical distance is
                // unused.
                setScrollX(coerceInInt(scrollX + distanceX.toInt(), 0, (getScaledWidth() - width).toInt()))
            }

            return true
        }

        /**
         * 惯性滑动回调
         */
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {

            // 惯性滚动：使用 OverScroller，注意区分内部x，y坐标
            scroller.fling(
                //当前滚动位置
                scrollX, 0,
                //由于滑动事件带来的速度和方向
                -velocityX.toInt(), -velocityY.toInt(),
                //滚动范围
                0, (getScaledWidth() - width).toInt(),
                0, 0,
                //最大过度滚动范围
                width / 2, 100
            )
            // The velocity is negated because scrollX grows opposite to the finger's motion. The
            // 0..0 y range fixes the vertical position, and width / 2 lets the fling run that far
            // past either end. invalidate leads to computeScroll, which then drives scrollX.
            invalidate()
            return true

        }
    }

    /**
     * Every scroll range is 0..this minus width, so at zoom 1 the chart cannot scroll.
     */
    fun getScaledWidth(): Float {
        return width * zoom
    }

    /**
     * The width that touch fractions 0..1 span. E.g. width 1000 at zoom 2 with 33px on each side
     * gives 1934.
     */
    fun getContentWidth(): Float {
        return getScaledWidth() - padding.left - padding.right
    }

    /** [findItemAt] on this view. */
    fun findItemAt(x: Float, y: Float): Int = findItemAt(this, x, y)
}

/** The chart's width at its zoom ([SpeedCurveView.getScaledWidth]). */
val SpeedCurveView.scaledWidth: Float get() = getScaledWidth()

/** The chart's width at its zoom less its side insets ([SpeedCurveView.getContentWidth]). */
val SpeedCurveView.contentWidth: Float get() = getContentWidth()

/** The chart's content width as a call (PanelStateLambda 2). */
fun SpeedCurveView.contentWidth(): Float = getContentWidth()

/** The chart's indicator handle, whose position is the playhead's progress (setIndicatorLinePosition). */
val SpeedCurveView.playhead: SpeedHandle get() = layout
