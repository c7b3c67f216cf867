package ai.cyvevia.video.editor.trackpanel2.common

/**
 * 轨道操作手势回调接口
 */
interface GestureHandlerListener {

    /**
     * Sent when a gesture is cancelled instead of ending as a tap or a drag.
     */
    fun onGestureCancel()

    fun onTapEnd()

    fun onDragEnd()

    /**
     * The panel treats scale as its view model's zoom factor.
     */
    fun onScaleChanged(scale:Float)

    /**
     * 按下轨道边界处理
     */
    fun onBoundaryPressed(boundary: Boundary)

    /**
     * 轨道边界拖动处理
     */
    fun onBoundaryDragged(boundary: Boundary)

    /**
     * 轨道边界释放处理
     */
    fun onBoundaryReleased(boundary: Boundary)

    /**
     * 长按轨道
     */
    fun onLongPressBegin(mode:LongPressMode, longPressBoundary: Boundary)

    /**
     * 轨道拖动
     * @param x float 坐标 水平
     * @param y float 坐标 垂直
     */
    fun onPointerMoved(x: Float, y: Float)

    /**
     * Sent while a drag pushes against a panel edge, toward the given direction.
     */
    fun onEdgeScroll(direction: Direction, intensity: Float)

    fun onKnobMoved(direction: Direction, distance: Float)

    /**
     * 点击选中帧
     * @param index int
     */
    fun onFrameTapped(index: Int)

    /**
     * 点击选中了某个轨道
     * @param widgetIndex Int 轨道Index
     */
    fun onTrackTapped(widgetIndex: Int)

    /**
     * 通用 tap 命中路由
     */
    fun hitTest(x: Float, y: Float): HitTestResult

    /**
     * 选中轨道 layer
     */
    fun onItemSelected(layerIndex:Int)
    /**
     * 取消选中轨道 layer
     */
    fun onItemDeselected(layerIndex:Int)
}
