/*
 * Draws a circular hue ring on a light disc and keeps the cursor on a fixed-radius circle around
 * the normalized center (0.5, 0.5). clampPosition projects any point onto that circle along its
 * direction from the center. angleOf measures the point's counter-clockwise angle in the y-up
 * space, and getColorAt turns that angle into a position along the same color stops the sweep
 * gradient uses. setHue places a point at the requested angle and lets the clamp pull it onto the
 * ring.
 */
package ai.cyvevia.video.editor.effect.view.colorview.widget

import colors.interpolateColor
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.SweepGradient
import android.util.AttributeSet
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 色相环
 */
class ColorHueRing @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseColorView(context, attrs, defStyleAttr) {

    private val radius = 32.dpToPxFloat()

    /**
     * Listed in the reverse order of the bar's colors because getColorAt reads the ring at 360
     * minus the angle. Both the sweep gradient and getColorAt index these arrays.
     */
    private val hueColors = intArrayOf(
        Color.RED,
        Color.MAGENTA,
        Color.BLUE,
        Color.CYAN,
        Color.GREEN,
        Color.YELLOW,
        Color.RED
    )
    private val huePositions = floatArrayOf(
        0f, 1 / 6f, 2 / 6f, 3 / 6f, 4 / 6f, 5 / 6f, 1f
    )

    // 色相环白色底图
    private val ringBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFF7F7F7")
    }

    // 色相环边框线
    private val ringBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFE8E8E8")
    }

    // 色相环
    private val hueRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = radius
    }

    // 色相环内部的白色填充
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    // 将点约束在色相环所在的圆上
    override fun clampPosition(point: PointF) {
        // 这里的业务逻辑已经进行过归一化，所以这里统一使用的 0~1 的坐标系
        val centerPoint = PointF(0.5f, 0.5f) //获取色相环的圆心点

        // point到centerPoint的距离
        val distanceX = point.x - centerPoint.x
        val distanceY = point.y - centerPoint.y
        // The point must differ from the center, because at a distance of 0 the direction to keep
        // is undefined.
        val distance = sqrt(distanceX * distanceX + distanceY * distanceY)

        // 沿原方向将点移到距圆心固定距离处
        point.set(
            centerPoint.x + distanceX * 0.38235295f / distance,
            centerPoint.y + distanceY * 0.38235295f / distance
        )
    }

    /**
     * The start point (1, 0.5) lies to the right of the center, and the base class clamps it onto
     * the ring at angle 0.
     */
    override fun createCursor() = ColorCursor(
        viewWidth = 19.dpToPxFloat(),
        viewHeight = 21.dpToPxFloat(),
        owner = null,
        source = PointF(1f, 0.5f)
    )

    /**
     * The cursor paddings keep the base value of zero, so drawCursor maps x over the full draw
     * width, matching the centered circle drawn in onDraw.
     */
    override val drawPaddingWidth: Float get() = 8.dpToPxFloat()
    override val drawPaddingHeight: Float get() = 8.dpToPxFloat()

    /**
     * Normalized y points up, while the screen and the sweep gradient turn clockwise with y
     * pointing down, so 360 minus the counter-clockwise angle gives the gradient position. For
     * example, an angle of 90 (straight up) gives hue 0.75, which falls in segment 4/6..5/6 with t
     * 0.5, halfway from green to yellow. An angle of 0 gives hue 1, at the red end.
     */
    override fun getColorAt(position: PointF): Int {
        // 顺时针
        val hue = (360 - angleOf(position)) / 360
        for (index in 0 until huePositions.size - 1) {
            val hueStartPosition = huePositions[index]
            val hueEndPosition = huePositions[index + 1]
            if (hue in hueStartPosition..hueEndPosition) {
                val t = (hue - hueStartPosition) / (hueEndPosition - hueStartPosition)
                val colorResult = t.interpolateColor(hueColors[index], hueColors[index + 1])
                Integer.toHexString(colorResult)
                position.toString()
                return colorResult
            }
        }
        throw IllegalArgumentException("getColorAt() 不合法的参数:$position")
    }

    internal fun angleOf(point: PointF): Float {
        val centerPoint = PointF(0.5f, 0.5f) //获取色相环的圆心点
        // point当前x轴方向偏移量
        val distanceX = point.x - centerPoint.x
        // point当前y轴方向偏移量
        val distanceY = point.y - centerPoint.y
        // atan2 yields -180..180 degrees, and negative values are shifted by 360 so the result is
        // at least 0 and below 360. For example, an offset of (0, -0.3) gives -90, which is
        // returned as 270.
        val angle = Math.toDegrees(atan2(distanceY.toDouble(), distanceX.toDouble())).toFloat()

        return (if (angle < 0) angle + 360 else angle) % 360
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制白色底图区域
        canvas.run {
            // The border circle fills the whole view, and the background circle is drawn half a dp
            // smaller on top of it, leaving a thin border. Both use the measured size and are
            // drawn before the padding translation.
            drawCircle(
                measuredWidth / 2f,
                measuredHeight / 2f,
                measuredWidth / 2f,
                ringBorderPaint
            )

            drawCircle(
                measuredWidth / 2f,
                measuredHeight / 2f,
                measuredWidth / 2f - 0.5.dpToPxFloat(),
                ringBackgroundPaint
            )
        }

        canvas.translate(drawPaddingWidth.toFloat(), drawPaddingHeight.toFloat())

        canvas.run {
            // The stroke, whose width is radius, is centered half a stroke inside the edge, so its
            // outer edge touches the draw area; the white fill drawn first covers the interior.
            drawCircle(
                drawWidth / 2,
                drawHeight / 2,
                (drawWidth / 2) - (radius / 2),
                thumbPaint
            )

            // hueRingPaint
            drawCircle(
                drawWidth / 2,
                drawHeight / 2,
                (drawWidth / 2) - (radius / 2),
                hueRingPaint
            )
        }


        // 绘制移动指针
        drawCursor(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Built once, on the first measure, because the gradient center depends on the draw size.
        if (hueRingPaint.shader == null) {
            hueRingPaint.shader =
                SweepGradient(drawWidth / 2, drawHeight / 2, hueColors, huePositions)
        }
    }

    /**
     * 根据色相角度移动色相环上的指针
     */
    fun setHue(hueDegree: Float) {
        val centerPoint = PointF(0.5f, 0.5f) //获取色相环的圆心点
        val radian = Math.toRadians(hueDegree.toDouble())
        val y = sin(radian).toFloat()
        val x = cos(radian).toFloat()
        // point之后会被clampPosition约束到色相环上
        val point = PointF(centerPoint.x + 1f * x, centerPoint.y + 1f * y)
        setCursorPosition(point)
    }
}
