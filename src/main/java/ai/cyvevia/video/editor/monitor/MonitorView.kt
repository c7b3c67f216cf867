/*
 * Overlays the selected layer's bounding box on the preview and turns touches on it into transform
 * callbacks. A caller pushes a LayerBoundingBoxUiState, whose normalized corners, pivot and
 * keyframe anchors are scaled to this view's pixels and shared with the box, anchor, route and
 * assist-line child views. dispatchTouchEvent picks a mode per gesture: a corner or rotation
 * handle scales or rotates, two fingers pinch and twist, and in anchor mode a one-finger drag
 * moves the pivot with centre snapping. Baselines are read from TransformParamsDataSource once per
 * gesture, and results leave through TransformListener, rate-limited by throttleInterval.
 */
package ai.cyvevia.video.editor.monitor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.LayerBoundingBoxUiState
import ai.cyvevia.video.editor.TransformParams
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.monitor.model.BoundingBoxPoint
import ai.cyvevia.video.editor.monitor.model.EntityAnchorPoint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.VibrationType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.helper.AppHelper.vibrate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * No child views exist until the first state reaches setLayerBoundingBoxUiStateInternal; they are
 * added once there, and the addView order puts the assist lines above the route, anchor and box.
 */
class MonitorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Chosen at ACTION_DOWN for one-finger gestures: SCALE when a corner handle is hit while a
     * transform type is set, ROTATION_AND_SCALE when the corner mapped to BoxingFunction.ROTATION
     * is hit with no type set, NONE otherwise; a second finger forces NONE, and ACTION_UP returns
     * it to NONE.
     */
    enum class SingleGestureMode {
        NONE,
        SCALE,
        ROTATION_AND_SCALE
    }

    /**
     * The four box corners, used as keys both for cornerPoints and for functionMap.
     */
    enum class BoxingPosition {
        LEFTTOP,
        RIGHTTOP,
        LEFTBOTTOM,
        RIGHTBOTTOM
    }

    /**
     * The icon drawn for each corner action; in this view only ROTATION changes touch handling,
     * the others only choose a drawable for the box view.
     */
    enum class BoxingFunction(val resId: Int) {
        CLOSE(R.drawable.icon_boxing_close),
        EDIT(R.drawable.icon_boxing_edit),
        COPY(R.drawable.icon_boxing_copy),
        ROTATION(R.drawable.icon_boxing_rotation)
    }

    /**
     * PROCESS is sent at ACTION_DOWN and END at ACTION_UP, in both cases only when the type is not
     * ANCHOR.
     */
    enum class TouchState {
        PROCESS, END
    }

    /**
     * Scale and rotation values passed here are absolute, a per-gesture baseline from the data
     * source combined with the gesture's change, not per-event deltas; onAnchorMoved gets
     * coordinates in the layer's transform-space size rather than view pixels.
     */
    interface TransformListener {
        fun onTranslated(x: Float, y: Float)
        fun onScaled(x: Float, y: Float)
        fun onRotated(rotation: Int)
        fun onSizeChanged(centerX: Int, centerY: Int)
        fun onAnchorMoved(x: Float, y: Float)
        fun onTouchStateChanged(state: TouchState)
    }

    interface FunctionListener {
        fun onClose()
        fun onEdit()
        fun onCopy()
        fun onRotate()
        fun onDelete()
    }

    /**
     * findParams is looked up with the layerGuid of the latest state, so every baseline read
     * returns null while no layer is set; getImageSize is read only once, when the assist-line
     * view is first created.
     */
    interface TransformParamsDataSource {
        fun findParams(layerId: String): TransformParams?
        fun getImageSize(): Size
    }

    /**
     * Needs to be set before the assist-line view is first touched if its lines are to match the
     * image size, because that lazy view reads the source once.
     */
    internal var transformParamsSource: TransformParamsDataSource? = null

    private var uiType: TransformUiType? = null

    /** The box's transform type, read by TrackScaleListener's monitor role (id 1). */
    val transformUiType: TransformUiType? get() = uiType

    /** One pinch step of [scaleFactor] on the selected entity, the same as the own pinch. */
    fun scaleBy(scaleFactor: Float) = dispatchScaleCallback(scaleFactor)
    /**
     * Unsynchronized lazy views; every shown access comes from view callbacks or a posted task on
     * the UI thread.
     */
    private val boundingBoxView by lazy(LazyThreadSafetyMode.NONE) { BoundingBoxView(context) }
    private val anchorView by lazy(LazyThreadSafetyMode.NONE) { AnchorView(context) }
    private val keyFrameRouteView by lazy(LazyThreadSafetyMode.NONE) { KeyFrameRouteView(context) }
    /**
     * Recomputed from the state's normalized pivot times this view's size on every update, and
     * copied into initialAnchorPoint at each ACTION_DOWN.
     */
    private var anchorPosition: PointF? = null      // 锚点绝对坐标
    /**
     * Pixel corners of the box in this view; toTransformSpace and the anchor snapping both return
     * early while it is null or lacks a corner.
     */
    private var cornerPoints: Map<BoxingPosition, PointF>? = null
    /**
     * Guards the one-time addView calls so repeated states do not add the children twice.
     */
    private var layersAdded = false

    private val adsorptionThreshold = dpToPx(AdsorptionThreshold)     // 吸附阈值,距离指定点多近才能吸附,单位:px
    private var horizontalAdsorbed = false    // 吸附垂直方向
    private var verticalAdsorbed = false      // 吸附水平方向
    /**
     * The image size is captured on first access, which is the first state or the first
     * touch-down, whichever comes first; with no data source by then, the view's current size is
     * used, and it is not refreshed later.
     */
    private val assistLineView by lazy(LazyThreadSafetyMode.NONE) {
        // The assist lines fit the project's image inside this view.
        AssistLineView(context, transformParamsSource?.getImageSize() ?: Size(width, height))
    }
    /**
     * Pivot position at touch-down; the drag and the anchor snapping measure from here, and
     * ACTION_UP needs it non-null before reporting the anchor.
     */
    private var initialAnchorPoint: PointF? = null
    /**
     * Touch-down point, used by the assist-line offset and as the reference distance for both
     * handle scale modes.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * verticalAssistShown tracks the horizontal centre line and horizontalAssistShown the vertical
     * one; they let the vibration fire only on entering each zone.
     */
    private var verticalAssistShown = false
    private var horizontalAssistShown = false


    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // Product of every scaleFactor since onScaleBegin, so dispatchScaleCallback gets the total
        // pinch change, not the step; e.g. steps of 1.1 then 1.2 give 1.32.
        private var totalScale = 1f

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            totalScale = 1f
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            totalScale *= detector.scaleFactor
            dispatchScaleCallback(totalScale)
            return true
        }
    })
    /**
     * Only NONE lets a one-finger gesture reach gestureDetector.
     */
    private var gestureMode = SingleGestureMode.NONE
    /**
     * Latched for the rest of the gesture once rotation starts; cleared only at ACTION_UP.
     */
    private var rotationActive = false
    /**
     * Degrees on either side of each multiple of 90 within which the rotation snaps.
     */
    private val rotationSnapThreshold = 5
    private var lastRotateTime = 0L
    /**
     * True while the current target is snapped, so the vibration fires once per entry into a snap
     * zone.
     */
    private var rotationSnapped = false
    /**
     * Set by any event with two pointers and held until ACTION_UP, so lifting one finger does not
     * turn the rest of the gesture into a one-finger drag.
     */
    private var twoFingerActive = false

    /**
     * True between ACTION_DOWN and ACTION_UP; canTransform requires it, so scaleBy and the pinch
     * do nothing outside a touch.
     */
    private var isTouching = false
    /**
     * baseScale, baseRotation and viewSize are per-gesture caches: cleared at ACTION_DOWN and
     * filled from the data source on first use, so every step of a gesture is relative to the
     * values at its start.
     */
    private var baseScale: PointF? = null
    private var baseRotation: Int? = null
    /**
     * Angle at the first rotating move, either of the line between two fingers or of the touch
     * around the box centre; cleared only at ACTION_UP.
     */
    private var startAngle: Float? = null
    /**
     * Box centre captured at touch-down, the reference point for both handle modes and
     * angleToCenter.
     */
    private var downCenter: PointF? = null
    private var viewSize: Size? = null

    /**
     * Corner-to-action assignment from setBoxingFunctions; empty until that is called, in which
     * case no corner starts rotation.
     */
    private val functionMap = HashMap<BoxingPosition, BoxingFunction?>()

    private var layerId: String? = null   // 需要传进来


    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Shared by the pinch and both handle scale paths, so together they send at most one onScaled
     * per throttleInterval; an update inside the interval is dropped, not delayed.
     */
    private var lastTransformTime = 0L
    /**
     * Milliseconds between sent scale and rotation updates; rotation keeps its own timestamp in
     * lastRotateTime.
     */
    private var throttleInterval = 33L  // 约30fps
    private var transformListener: TransformListener? = null
    private var functionListener: FunctionListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        // Runs only for one-finger gestures with no handle mode; the snap test uses the touch
        // position minus this step's scroll distance, not e2 itself.
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // 吸附状态更新
            updateAdsorptionState(
                (e2.x - distanceX).toInt(),
                (e2.y - distanceY).toInt()
            )
            // Before any state there is no start anchor, so the drag is consumed but moves
            // nothing.
            if (initialAnchorPoint == null) return true
            // Because distX is start minus touch, the target later computed as start minus dist
            // equals the finger position itself: start (100, 100) and touch (130, 90) give dist
            // (-30, 10) and target (130, 90).
            val distX = initialAnchorPoint!!.x - e2.x
            val distY = initialAnchorPoint!!.y - e2.y
            updateAssistLines(e2)
            moveAnchorWithAdsorption(distX, distY)
            return true
        }
    })

    /**
     * Cleared by states with enable3D set; while false every touch only shows the throttled tip
     * and goes to the default FrameLayout dispatch.
     */
    private var gestureEnabled = true
    private var disabledGestureTips = ""

    /**
     * Null when no layer id is set or the data source has no entry for it; every baseline read
     * goes through here.
     */
    private fun getTransformParams(): TransformParams? {
        return layerId
            ?.let { id ->
                transformParamsSource?.findParams(id)
            }
    }

    /**
     * Each argument is bound to a fixed corner in parameter order (left-top, right-top,
     * left-bottom, right-bottom), whatever function it holds; so passing ROTATION as the first
     * argument makes the left-top corner the rotation handle.
     */
    fun setBoxingFunctions(
        closeFunction: BoxingFunction,
        editFunction: BoxingFunction,
        copyFunction: BoxingFunction,
        rotationFunction: BoxingFunction
    ) {
        // Clearing first drops any entry from an earlier call before all four are set and handed
        // to the box view.
        functionMap.clear()
        functionMap[BoxingPosition.LEFTTOP] = closeFunction
        functionMap[BoxingPosition.RIGHTTOP] = editFunction
        functionMap[BoxingPosition.LEFTBOTTOM] = copyFunction
        functionMap[BoxingPosition.RIGHTBOTTOM] = rotationFunction
        boundingBoxView.setBoxingFunctions(functionMap)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    fun setFunctionListener(listener: FunctionListener) {
        functionListener = listener
    }

    /** Width over height of the project; 0 until known. */
    private var ratio = 0f

    /** Keeps the monitor at the project's aspect ratio, so its box lies over the preview. */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    /**
     * With a positive ratio the height is forced to the given width divided by it, ignoring the
     * height spec; e.g. width 1080 and ratio 16/9 give height 607. A ratio of zero or less keeps
     * the parent's measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val height = (MeasureSpec.getSize(widthMeasureSpec) / ratio).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    /**
     * Applies to scale and rotation sends alike; 0 lets every event through.
     */
    fun setThrottleInterval(throttleMs: Long) {
        throttleInterval = throttleMs
    }

    fun setTransformGestureListener(listener: TransformListener) {
        transformListener = listener
    }

    fun setTransformParamsDataSource(dataSource: TransformParamsDataSource) {
        transformParamsSource = dataSource
    }

    companion object {

        /** 平移状态下吸附阈值 */
        private const val AdsorptionThreshold = 5                // 阈值,单位:dp


        /**
         * Perpendicular foot of p on the line through p1 and p2, from slope-intercept forms: the
         * line y = k1·x + b1, its normal through p with slope −1/k1, and their intersection.
         * Example: p1 (0, 0), p2 (2, 2), p (2, 0) give k1 1, k2 −1, b2 2, x = 2 / 2 = 1, so (1,
         * 1).
         */
        private fun projectOntoLine(p1: PointF, p2: PointF, p: PointF): PointF {
            val k1 = (p2.y - p1.y) / (p2.x - p1.x)
            val b1 = p1.y - k1 * p1.x
            val k2 = -1f / k1

            val b2 = p.y - k2 * p.x
            val x = (b2 - b1) / (k1 - k2)
            val y = k1 * x + b1
            return PointF(x, y)
        }

        // 核心接口方法  - 视图对象是否可以进行相关操作判断
        private fun MonitorView.canTransform(): Boolean {
            // The gestures and scaleBy both require a visible monitor and an active touch.
            return this.visibility == VISIBLE && isTouching
        }

        /**
         * The target starts at the finger position, then each active snap moves it onto a box
         * midline: vertical snap onto the left-right midline, horizontal onto the top-bottom one.
         * With both, the second projection starts from a point already on the first midline, so
         * for a rectangular box it lands on the box centre. Returns early, leaving the anchor
         * where it was, while corners or the start point are missing.
         */
        private fun MonitorView.moveAnchorWithAdsorption(distX: Float, distY: Float) {
            val points = cornerPoints ?: return
            val startAnchor = initialAnchorPoint ?: return

            val lt = points[BoxingPosition.LEFTTOP] ?: return
            val rt = points[BoxingPosition.RIGHTTOP] ?: return
            val lb = points[BoxingPosition.LEFTBOTTOM] ?: return
            val rb = points[BoxingPosition.RIGHTBOTTOM] ?: return

            // Edge midpoints; the left-right and top-bottom pairs define the two snap lines, which
            // for an unrotated box are its horizontal and vertical centre lines.
            val top = PointF((lt.x + rt.x) / 2, (lt.y + rt.y) / 2)
            val bottom = PointF((lb.x + rb.x) / 2, (lb.y + rb.y) / 2)
            val left = PointF((lt.x + lb.x) / 2, (lt.y + lb.y) / 2)
            val right = PointF((rt.x + rb.x) / 2, (rt.y + rb.y) / 2)

            // 初始目标点位置
            var targetPoint = PointF(startAnchor.x - distX, startAnchor.y - distY)

            // Vertical snap puts the point on the line through the left and right edge midpoints.
            // The horizontal and vertical line cases are handled directly because projectOntoLine
            // cannot take them.
            if (verticalAdsorbed) {
                targetPoint = when {
                    left.y == right.y -> PointF(targetPoint.x, right.y)
                    left.x == right.x -> PointF(right.x, targetPoint.y)
                    else -> projectOntoLine(left, right, targetPoint)
                }
                anchorView.position = targetPoint
                anchorView.invalidate()
            }

            if (horizontalAdsorbed) {
                targetPoint = when {
                    top.x == bottom.x -> PointF(bottom.x, targetPoint.y)
                    top.y == bottom.y -> PointF(targetPoint.x, bottom.y)
                    else -> projectOntoLine(top, bottom, targetPoint)
                }
                anchorView.position = targetPoint
                anchorView.invalidate()
            }

            // 最终位置更新
            anchorView.position = targetPoint
            anchorView.invalidate()
        }

        /**
         * Sets the anchor snap flags from where the point falls inside the box, measured in the
         * box's own axes through toTransformSpace, so the test follows a rotated box.
         */
        private fun MonitorView.updateAdsorptionState(x: Int, y: Int) {
            if (!canTransform()) return

            // 1. 转为变换空间坐标
            val local = toTransformSpace(x, y) ?: return

            // 2. 获取 viewSize（仅首次需要）
            val size = viewSize ?: getTransformParams()?.size?.also { viewSize = it } ?: return

            // Fractions across the box; e.g. width 1000 and local x 530 give relX 0.53, 0.03 from
            // the centre, which snaps horizontally, while 560 gives 0.06 and does not.
            val relX = local.x / size.width
            val relY = local.y / size.height

            // 3. 判定点是否越边（越界立即关闭）
            if (relY >= 1f || relY <= 0f || relX >= 1f || relX <= 0f) {
                // The edges count as outside, so relX or relY of exactly 0 or 1 also clears both
                // flags.
                setAnchorHorizontalAdsorption(false)
                setAnchorVerticalAdsorption(false)
                return
            }

            // 4. 居中点判定（阈值 0.05）
            val isHorizontalAdsorbed = abs(relX - 0.5) < 0.05
            val isVerticalAdsorbed = abs(relY - 0.5) < 0.05

            // 5. 调用更新函数
            setAnchorHorizontalAdsorption(isHorizontalAdsorbed)
            setAnchorVerticalAdsorption(isVerticalAdsorbed)
        }

        /**
         * 动态展示辅助线 - 对象吸附功能中有用到  -- 更新辅助线
         */
        private fun MonitorView.updateAssistLines(event: MotionEvent) {
            // Shows centre lines for the dragged anchor: the start anchor plus the finger's offset
            // from touch-down is compared with this view's centre, and each line shows while
            // within adsorptionThreshold pixels. Example: height 800 gives centreY 400; with a
            // threshold of 15 px, a target y of 410 shows the horizontal line and 420 hides it.
            val threshold = adsorptionThreshold
            val anchor = initialAnchorPoint ?: return
            var targetX = anchor.x
            var targetY = anchor.y

            // 计算偏移
            val dx = event.x - downX
            val dy = event.y - downY

            // 计算移动后的点位置
            targetX += dx
            targetY += dy

            // 水平居中辅助线
            val centerY = height / 2
            if (abs(targetY - centerY) < threshold) {
                // Vibrates only on the move into the zone; staying inside on later moves does not
                // vibrate again.
                if (!verticalAssistShown) {
                    vibrate(VibrationType.CONFIRM)
                }
                verticalAssistShown = true
                assistLineView.updateLayout()
                assistLineView.showHorizontalAssist = true
                assistLineView.invalidate()
            } else {
                verticalAssistShown = false
                assistLineView.updateLayout()
                assistLineView.showHorizontalAssist = false
                assistLineView.invalidate()
            }

            // 垂直居中辅助线
            val centerX = width / 2
            // Same test on x against the view's horizontal centre, driving the vertical line.
            if (abs(targetX - centerX) < threshold) {
                if (!horizontalAssistShown) {
                    vibrate(VibrationType.CONFIRM)
                }
                horizontalAssistShown = true
                assistLineView.updateLayout()
                assistLineView.showVerticalAssist = true
                assistLineView.invalidate()
            } else {
                horizontalAssistShown = false
                assistLineView.updateLayout()
                assistLineView.showVerticalAssist = false
                assistLineView.invalidate()
            }
        }

        /**
         * Multiplies the gesture-start scale by the cumulative factor; e.g. a base of (1.2, 0.8)
         * and a total pinch of 1.5 send (1.8, 1.2). Both axes use the same factor, so the
         * width-to-height scale ratio is kept. Does nothing outside an active touch or without
         * params.
         */
        private fun MonitorView.dispatchScaleCallback(scale: Float) {
            // 检查是否允许进行缩放操作
            if (!canTransform()) return

            // 获取或获取当前的基础缩放参数
            val baseScaleValue = baseScale ?: getTransformParams()?.scale.also { baseScale = it }
            // When the lookup gives null, baseScale stays null and the next event tries again.
            val scaleParams = baseScaleValue ?: return

            // 计算新的缩放比例
            val newWidthScale = scaleParams.x * scale
            val newHeightScale = scaleParams.y * scale

            // 检查是否达到节流阀的时间间隔
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastTransformTime >= throttleInterval) {
                // 通知变换监听器缩放参数变化
                transformListener?.onScaled(newWidthScale, newHeightScale)
                // 更新最后一次变换的时间戳
                lastTransformTime = currentTimeMillis
            }
        }

        private fun vectorBetween(p1: PointF, p2: PointF): PointF {
            return PointF(p2.x - p1.x, p2.y - p1.y)
        }

        /**
         * Maps a view-pixel point into the layer's coordinates by solving touch − lt = alpha·u +
         * beta·v with Cramer's rule, u along the top edge and v down the left edge; alpha and beta
         * are fractions across those edges, scaled by the layer size. The right-bottom corner is
         * not used. Example: lt (0, 0), rt (200, 0), lb (0, 100), touch (50, 25) give denom 20000,
         * alpha 0.25, beta 0.25, and with size 1920×1080 the result (480, 270).
         */
        private fun MonitorView.toTransformSpace(screenX: Int, screenY: Int): PointF? {
            val corners = cornerPoints ?: return null
            val lt = corners[BoxingPosition.LEFTTOP] ?: return null
            val rt = corners[BoxingPosition.RIGHTTOP] ?: return null
            val lb = corners[BoxingPosition.LEFTBOTTOM] ?: return null
            val touch = PointF(screenX.toFloat(), screenY.toFloat())

            val u = vectorBetween(lt, rt)  // uTop
            val v = vectorBetween(lt, lb)  // uLeft
            val p = vectorBetween(lt, touch)

            val denom = (u.x * v.y - u.y * v.x)
            val alpha = (p.x * v.y - p.y * v.x) / denom
            val beta = (u.x * p.y - u.y * p.x) / denom
            // Cached per gesture like baseScale and reset at ACTION_DOWN.
            val size = viewSize ?: getTransformParams()?.size.also { viewSize = it } ?: return null
            return PointF(alpha * size.width, beta * size.height)
        }

        /**
         * State coordinates are fractions of this view; e.g. x 0.25 at width 1080 becomes 270 px.
         */
        private fun BoundingBoxPoint.toPixelPoint(width: Int, height: Int): PointF {
            return PointF(x * width, y * height)
        }
    }

    /**
     * Vertical snap puts the anchor on the horizontal midline and shows the horizontal thirds
     * guides; the vibration fires only when the flag goes from false to true.
     */
    private fun setAnchorVerticalAdsorption(isWork: Boolean) {
        if (isWork) {
            if (!verticalAdsorbed) {
                vibrate(VibrationType.CONFIRM)
            }
            verticalAdsorbed = true
            assistLineView.setShowHorizontalThirds(true)
        } else {
            verticalAdsorbed = false
            assistLineView.setShowHorizontalThirds(false)
        }
    }

    /**
     * Horizontal snap pairs with the vertical midline and the vertical thirds guides, with the
     * same one-shot vibration.
     */
    private fun setAnchorHorizontalAdsorption(isWork: Boolean) {
        if (isWork) {
            if (!horizontalAdsorbed) {
                vibrate(VibrationType.CONFIRM)
            }
            horizontalAdsorbed = true
            assistLineView.setShowVerticalThirds(true)
        } else {
            horizontalAdsorbed = false
            assistLineView.setShowVerticalThirds(false)
        }
    }

    private fun setAnchorVisibility(isVisible: Boolean) {
        anchorView.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Expects a laid-out view, since every normalized point is multiplied by the current width and
     * height; the public setLayerBoundingBoxUiState defers the call while either is 0.
     */
    internal fun setLayerBoundingBoxUiStateInternal(state: LayerBoundingBoxUiState) {
        if (!layersAdded) {
            layersAdded = true
            addView(boundingBoxView)
            addView(anchorView)
            addView(keyFrameRouteView)
            addView(assistLineView)
        }
        this.layerId = state.layerGuid
        val model = state.model
        val pivot = model.pivot
        val type = state.currentEditingType
        this.uiType = type
        if (type != null) {
            // Switching into ANCHOR hides centre lines left from a drag, and any other type clears
            // anchor snapping and its thirds guides, so neither mode's guides carry into the
            // other. A null type touches neither.
            if (type == TransformUiType.ANCHOR) {
                // 处理 ANCHOR 类型
                if (horizontalAssistShown || verticalAssistShown) {
                    this.horizontalAssistShown = false
                    this.verticalAssistShown = false

                    // 更新布局并隐藏 AssistLineView
                    assistLineView.run {
                        updateLayout()
                        showHorizontalAssist = false
                        invalidate()
                        updateLayout()
                        showVerticalAssist = false
                        invalidate()
                    }
                }
            } else {
                // 处理非 ANCHOR 类型
                if (horizontalAdsorbed || verticalAdsorbed) {
                    this.horizontalAdsorbed = false
                    this.verticalAdsorbed = false
                    assistLineView.setShowVerticalThirds(false)
                    assistLineView.setShowHorizontalThirds(false)
                }

            }
        }
        // Fractional pivot to pixels; e.g. pivot (0.5, 0.5) in a 1080×608 view is (540, 304).
        this.anchorPosition = PointF(pivot.x * width, pivot.y * height)
        // 将四个点转换为PointF对象
        val leftTop = model.leftTop.toPixelPoint(width, height)
        val rightTop = model.rightTop.toPixelPoint(width, height)
        val rightBottom = model.rightBottom.toPixelPoint(width, height)
        val leftBottom = model.leftBottom.toPixelPoint(width, height)

        // 创建映射
        val pointsMap = buildMap {
            put(BoxingPosition.LEFTTOP, leftTop)
            put(BoxingPosition.RIGHTTOP, rightTop)
            put(BoxingPosition.RIGHTBOTTOM, rightBottom)
            put(BoxingPosition.LEFTBOTTOM, leftBottom)
        }

        this.cornerPoints = pointsMap
        val isAnchor = type == TransformUiType.ANCHOR
        setAnchorVisibility(isAnchor)
        // When state.enable3D is true, handles are drawn unfilled and gestures are turned off;
        // otherwise handles are filled only while a transform type is set.
        val disable3D = state.enable3D
        if (disable3D) {
            boundingBoxView.drawFilledHandles = false
            boundingBoxView.invalidate()
        } else {
            boundingBoxView.drawFilledHandles = type != null
            boundingBoxView.invalidate()
        }
        val gesture = !disable3D
        // An empty resource string leaves the previously stored tip in place.
        val disabledGestureTips = context.getString(R.string.str_disable_gesture_tips)
        this.gestureEnabled = gesture
        if (disable3D && disabledGestureTips.isNotEmpty()) {
            this.disabledGestureTips = disabledGestureTips
        }
        // The box, anchor view and assist lines get the same corner map as cornerPoints, so what
        // is drawn matches the touch math.
        boundingBoxView.boxingPoints = pointsMap
        boundingBoxView.getCenter()
        boundingBoxView.invalidate()
        boundingBoxView.setDashedEnabled(state.enableDashPath)


        anchorView.position = PointF(pivot.x * width, pivot.y * height)
        anchorView.invalidate()

        assistLineView.boxingPoints = pointsMap

        val anchors = state.anchors
        // Only EntityAnchorPoint entries are drawn, scaled to pixels like the corners; a missing
        // anchor list passes null to the route view.
        val anchorPointsList = anchors?.list?.filterIsInstance<EntityAnchorPoint>()
            ?.mapTo(ArrayList()) { PointF(it.point.x * width, it.point.y * height) }
        val pivotPoint = this.anchorPosition
        keyFrameRouteView.run {
            points = anchorPointsList
            highlightPoint = pivotPoint
            invalidate()
            // The route is shown only while a transform type is set.
            visibility = if (type != null) VISIBLE else GONE
        }
        // Undoes the INVISIBLE set when a null state cleared the box.
        visibility = VISIBLE
    }

    /**
     * While gestures are enabled every event is consumed here without calling super, so child
     * views do not receive touches; when disabled it shows the tip and falls back to FrameLayout
     * dispatch. Events are routed by pointer count first, then by action.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val event = event ?: return super.dispatchTouchEvent(event)
        // 手势是否禁用
        if (!gestureEnabled) {
            ToastUtils.showToastThrottled(context, disabledGestureTips)
            return super.dispatchTouchEvent(event)
        }
        // 获取当前触摸的手指数量
        val pointersCount = event.pointerCount
        // 如果是单指触摸并且不在双指手势中，处理为普通手势
        if (pointersCount == 1 && gestureMode == SingleGestureMode.NONE && !twoFingerActive) {
            // The detector only sees one-finger gestures with no handle mode; once a second finger
            // has touched, it is not fed again until the next gesture.
            gestureDetector.onTouchEvent(event)
        }
        // 如果是双指触摸，记录双指状态并处理双指手势
        if (pointersCount == 2) {
            // Resetting the mode hands a handle gesture over to the pinch and the two-finger
            // rotation below.
            twoFingerActive = true
            gestureMode = SingleGestureMode.NONE
            scaleDetector.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                assistLineView.visibility = VISIBLE
                // 单指按下时初始化数据
                downX = event.x
                downY = event.y
                isTouching = true
                // Captured at touch-down and used as the reference point by both handle modes and
                // angleToCenter.
                downCenter = boundingBoxView.getCenter()
                // With no transform type, only the corner mapped to ROTATION starts a one-finger
                // mode; with a type set, any corner within handleRadius starts SCALE. A touch
                // elsewhere leaves NONE, which lets the drag reach gestureDetector.
                if (uiType == null) {
                    // 判断点击位置是否在特定的点击区域内
                    val handle = boundingBoxView.findHandleAt(event.x, event.y)
                    handle?.let {
                        // 根据点击的handle来决定手势模式
                        val fn = functionMap[it]
                        if (fn != null && fn == BoxingFunction.ROTATION) {
                            gestureMode = SingleGestureMode.ROTATION_AND_SCALE
                        }
                    }
                } else {
                    // 如果UI类型不为空，直接根据触摸点判断手势模式
                    val hit = boundingBoxView.boxingPoints?.any { (_, point) ->
                        BoundingBoxView.isPointNear(event.x, event.y, point, boundingBoxView.handleRadius)
                    } ?: false
                    if (hit) {
                        gestureMode = SingleGestureMode.SCALE
                    }
                    // 未点击点 不做拦截
                }
                // 通知变换监听器触摸状态变化
                if (uiType != TransformUiType.ANCHOR) {
                    transformListener?.onTouchStateChanged(TouchState.PROCESS)
                }
                //手势重新从initialAnchorPoint算起
                initialAnchorPoint = anchorPosition
                // Clearing these makes the new gesture re-read scale, rotation and size from the
                // data source instead of reusing the last gesture's values.
                baseScale = null
                baseRotation = null
                viewSize = null
                // Returning true claims the gesture so later move and up events are delivered
                // here.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Anchor mode does no scale or rotate work on move; its drag was already passed to
                // gestureDetector above.
                if (uiType == TransformUiType.ANCHOR) return true
                // 检查是否为双指操作并且当前不在旋转手势中
                if (pointersCount == 2 && gestureMode == SingleGestureMode.NONE && canTransform()) {
                    // The first move records the angle of the line from finger 1 to finger 0, and
                    // later moves pass the change since then; e.g. 10° at start and 25° now give a
                    // delta of 15, which does not yet start rotation.
                    val rotation = startAngle
                    // 计算当前角度
                    val currentAngle = Math.toDegrees(
                        atan2(
                            (event.getY(0) - event.getY(1)).toDouble(),
                            (event.getX(0) - event.getX(1)).toDouble()
                        )
                    ).toFloat()
                    if (rotation == null) {
                        startAngle = currentAngle
                    } else {
                        // 通知旋转操作
                        applyRotationDelta((currentAngle - rotation).toInt())
                    }
                }
                // 处理单指滑动操作
                if (pointersCount == 1) {
                    // 获取基础的旋转角度和缩放比例
                    when (gestureMode) {
                        // Per-axis corner scale: the down and current touch vectors from the box
                        // centre are turned back by the layer rotation into the box's axes, and
                        // each axis scales by current over down. Example at rotation 0: centre
                        // (200, 100), down (300, 200), now (350, 150) give dist (100, 100), move
                        // (150, 50), ratios 1.5 and 0.5, so a base of (1, 1) becomes (1.5, 0.5).
                        SingleGestureMode.SCALE -> when {
                            pointersCount == 1 && canTransform() -> {
                                val downPoint = downCenter ?: return true
                                // 获取缩放比例和偏移量
                                // 当前触摸点从下触摸到触摸的方向
                                var distX = downX - downPoint.x
                                var distY = downY - downPoint.y
                                var moveX = event.x - downPoint.x
                                var moveY = event.y - downPoint.y

                                val scale = baseScale ?: getTransformParams()?.scale
                                val rotation = baseRotation ?: getTransformParams()?.rotation
                                if (rotation == null || scale == null) return true
                                // Cached so later moves keep using the values from this gesture's
                                // first move.
                                baseRotation = rotation
                                baseScale = scale
                                if (rotation != 0) {
                                    val angleRad = Math.toRadians(rotation.toDouble())
                                    val cosA = cos(angleRad)
                                    val sinA = sin(angleRad)
                                    // 反向旋转被移动过的点
                                    val rotatedDistX = (sinA * distY + cosA * distX).toFloat()
                                    // The pair computes x' = cos·x + sin·y and y' = −sin·x +
                                    // cos·y, a rotation by minus the layer angle; e.g. at 90° a
                                    // vector (100, 0) becomes (0, −100).
                                    distY = (cosA * distY + sinA * -distX).toFloat()
                                    val rotatedMoveX = (sinA * moveY + cosA * moveX).toFloat()
                                    moveY = (cosA * moveY + sinA * -moveX).toFloat()
                                    distX = rotatedDistX
                                    moveX = rotatedMoveX
                                }
                                val ratioX = moveX / distX
                                val ratioY = moveY / distY
                                val newScaleX = scale.x * ratioX
                                val newScaleY = scale.y * ratioY
                                // A negative or tiny ratio, such as from dragging past the centre,
                                // gives 0.01 on that axis instead.
                                val heightScale = if (newScaleY < 0.01f) 0.01f else newScaleY
                                val widthScale = if (newScaleX < 0.01f) 0.01f else newScaleX
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - lastTransformTime >= throttleInterval) {
                                    // 通知缩放更新
                                    transformListener?.onScaled(widthScale, heightScale)
                                    // 更新上次变换时间
                                    lastTransformTime = currentTimeMillis
                                }
                            }
                        }

                        // Rotation follows the touch angle around the box centre, and a uniform
                        // factor is the current distance from that centre over the down distance;
                        // e.g. down 100 px away and now 150 px away sends 1.5 times the base scale
                        // on both axes.
                        SingleGestureMode.ROTATION_AND_SCALE -> when {
                            canTransform() -> {
                                // 如果是旋转和缩放模式，获取当前缩放因子
                                val scaleValue: PointF = baseScale ?: getTransformParams()?.scale.also { baseScale = it }
                                    ?: return true
                                // 如果startAngle为空，则初始化它
                                if (startAngle == null) {
                                    // Because gestureMode is ROTATION_AND_SCALE,
                                    // applyRotationDelta rotates from the first delta without the
                                    // 20° wait.
                                    startAngle = angleToCenter(event)
                                } else {
                                    // 如果startAngle已经存在，计算当前旋转角度的差值
                                    val currentAngle = angleToCenter(event)
                                    applyRotationDelta((currentAngle - startAngle!!).toInt())
                                }
                                val downPoint = downCenter ?: return true
                                // 获取缩放比例和偏移量
                                // 当前触摸点从下触摸到触摸的方向
                                val distX = abs(downX - downPoint.x)
                                val distY = abs(downY - downPoint.y)
                                val dist = sqrt((distY * distY + distX * distX).toDouble()).toFloat()
                                val moveStartX = abs(event.x - downPoint.x)
                                val moveStartY = abs(event.y - downPoint.y)
                                val moveDist = sqrt((moveStartY * moveStartY + moveStartX * moveStartX).toDouble()).toFloat()
                                // Clamped like the corner mode so the factor stays at least 0.01.
                                var scale = moveDist / dist
                                if (scale < 0.01f) {
                                    scale = 0.01f
                                }
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - lastTransformTime >= throttleInterval) {
                                    transformListener?.onScaled(scaleValue.x * scale, scale * scaleValue.y)
                                    lastTransformTime = currentTimeMillis
                                }
                            }
                        }
                        else -> {}
                    }
                }


            }

            MotionEvent.ACTION_UP -> {
                // On release the anchor's drawn position is mapped into layer space, and a snapped
                // axis is replaced by the exact layer centre; e.g. with size 1920×1080 and
                // horizontal snap on, x is sent as 960. The two values sent are that x and y.
                if (uiType == TransformUiType.ANCHOR) {
                    val projectPanda = anchorView.currentPosition
                    val center = initialAnchorPoint
                    if (center != null && projectPanda != null) {
                        val transform = toTransformSpace(
                            projectPanda.x.toInt(),
                            projectPanda.y.toInt()
                        )
                        if (transform != null) {
                            val params = getTransformParams()
                            if (params != null) {
                                val size = params.size
                                if (horizontalAdsorbed) {
                                    transform.x = 0.5f * size.width
                                }
                                if (verticalAdsorbed) {
                                    transform.y = 0.5f * size.height
                                }
                                val leftTopNorm = transform.x
                                val rightTopNorm = transform.y
                                transformListener?.onAnchorMoved(leftTopNorm, rightTopNorm)
                            }
                        }
                    }
                }
                // 重置状态
                startAngle = null
                // Only rotation, mode and touch flags reset here; baseScale, baseRotation and
                // viewSize wait for the next ACTION_DOWN, and the snap flags stay until the next
                // snap update or state.
                isTouching = false
                gestureMode = SingleGestureMode.NONE
                // 隐藏辅助线视图
                assistLineView.visibility = GONE
                rotationActive = false
                twoFingerActive = false

                // 通知变换监听器触摸状态变化
                if (uiType != TransformUiType.ANCHOR) {
                    // Skipped in anchor mode, the same as PROCESS at ACTION_DOWN.
                    transformListener?.onTouchStateChanged(TouchState.END)
                }
                return true
            }

            else -> {
            }
        }
        // Every other action, including moves, is consumed as well.
        return true
    }

    /**
     * Degrees of the touch around the touch-down box centre, in −180..180; with screen y pointing
     * down, the angle grows clockwise. Returns 0 when no centre was captured.
     */
    private fun MonitorView.angleToCenter(event: MotionEvent): Float {
        val center = downCenter ?: return 0f
        val dx = (event.x - center.x).toDouble()
        val dy = (event.y - center.y).toDouble()
        return Math.toDegrees(atan2(dy, dx)).toFloat()
    }


    /**
     * Adds the gesture's angle change to the rotation read at the first call, then snaps near
     * multiples of 90. A two-finger twist must first exceed 20° before anything is sent and then
     * stays active; the rotation handle skips that wait.
     */
    private fun MonitorView.applyRotationDelta(deltaRaw: Int) {
        if (gestureMode == SingleGestureMode.ROTATION_AND_SCALE) {
            rotationActive = true
        } else if (abs(deltaRaw) > 20) {
            rotationActive = true
        }
        if (!rotationActive) return
        val baseRotate = baseRotation ?: getTransformParams()?.rotation.also { baseRotation = it } ?: return
        var targetRotation = baseRotate + deltaRaw

        // 吸附逻辑不变
        val remainder = targetRotation % 90
        // Kotlin % keeps the dividend's sign, so remainders run −89..89. Examples: 87 adds 3 to
        // reach 90; −88 adds −2 to reach −90; 93 leaves 3 and subtracts it to reach 90; 50 does
        // not snap.
        if (remainder.absoluteValue <= rotationSnapThreshold ||
            remainder.absoluteValue >= 90 - rotationSnapThreshold
        ) {
            if (!rotationSnapped) vibrate(VibrationType.CONFIRM)
            targetRotation += when {
                remainder > 45 -> 90 - remainder
                remainder < -45 -> -90 - remainder
                else -> -remainder
            }
            rotationSnapped = true
        } else {
            rotationSnapped = false
        }

        val now = System.currentTimeMillis()
        // Rotation uses its own timestamp, so a scale send does not hold back a rotation send in
        // the same window.
        if (now - lastRotateTime >= throttleInterval) {
            transformListener?.onRotated(targetRotation)
            lastRotateTime = now
        }
    }

    /**
     * A null state hides the monitor and drops the layer id, which makes every later baseline
     * lookup return null until a new state arrives.
     */
    fun setLayerBoundingBoxUiState(state: LayerBoundingBoxUiState?) {
        if (state == null) {
            boundingBoxView.boxingPoints = null
            boundingBoxView.invalidate()
            layerId = null
            visibility = INVISIBLE
            return
        }
        // With width or height still 0 every point would map to the origin, so the update is
        // posted to run later on the UI thread instead.
        if (width == 0 || height == 0) {
            post {
                setLayerBoundingBoxUiStateInternal(state)
            }
            return
        }
        setLayerBoundingBoxUiStateInternal(state)
    }


}
