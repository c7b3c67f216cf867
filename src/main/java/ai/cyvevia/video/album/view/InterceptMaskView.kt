/*
 * Draws a crop-window overlay made of two dimmed rounded bands, a translucent filled rounded
 * rectangle between the side margins, and a stroked rounded border. The bands run from startEdge
 * to the left inner edge and from the right inner edge to endEdge. Setting startEdge or endEdge
 * triggers a redraw. The inner edges are recomputed on every draw from padding, maskMargin and the
 * stroke width, so a new maskMargin shows up at the next draw. The bands are painted first, then
 * the fill, then the border, so the later shapes cover any overlap.
 */
package ai.cyvevia.video.album.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import convert.getScreenWidth
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class InterceptMaskView @Inject constructor(
    context: Context, attributeSet: AttributeSet?
):View(context,attributeSet) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Paint for the two side bands, coloured from the trans_60 colour resource in init.
     */
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared by the path corners of both bands and by the fill and border rectangles.
     */
    private val cornerRadius = 12.dpToPxFloat()
    var maskMargin: Float = 32.dpToPxFloat()
    /**
     * The initial value reads paddingLeft once, at construction. A later padding change does not
     * move this edge, although it does move the inner edges computed in onDraw.
     */
    var startEdge: Float = paddingLeft + maskMargin
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Cached only for onDraw, which rewrites this value and rightInnerEdge at the start of every
     * draw.
     */
    private var leftInnerEdge = 0f
    private var rightInnerEdge = 0f
    private val strokeWidth = 2.dpToPxFloat()
    /**
     * Read once, at construction. The right inner edge is measured from this value, not from the
     * view's own width.
     */
    private val screenWidth: Float = context.getScreenWidth()
    /**
     * By default the right band reaches the screen's right edge.
     */
    var endEdge: Float = screenWidth
        set(value) {
            field = value
            invalidate()
        }

    init {
        // 浅绿色
        val lightGreen = Color.parseColor("#4DD0FE18")
        // 遮罩色
        val trans60 = context.getColor(R.color.trans_60)
        // 边框色
        val brightGreen = Color.parseColor("#D0FE18")

        fillPaint.apply {
            style = Paint.Style.FILL
            color = lightGreen
        }
        overlayPaint.apply {
            style = Paint.Style.FILL
            color = trans60
        }
        strokePaint.apply {
            style = Paint.Style.STROKE
            // Inside apply, a bare strokeWidth would resolve to the Paint's own property. The
            // qualified reference reads the view's 2dp field instead.
            strokeWidth = this@InterceptMaskView.strokeWidth
            color = brightGreen
        }
    }

    /**
     * The two Path objects are allocated anew on every draw, which this suppression allows.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // With zero left padding, a maskMargin of 32dp and a 2dp stroke, the inner edge sits at
        // 34dp, which is 102px at density 3.
        leftInnerEdge = paddingLeft + maskMargin + strokeWidth
        // At density 3 on a 1080px-wide screen with no right padding, this gives 1080 - 96 - 6 =
        // 978px.
        rightInnerEdge = screenWidth - paddingRight - maskMargin - strokeWidth
        super.onDraw(canvas)

        val top = paddingTop.toFloat()
        val bottom = height.toFloat() - paddingBottom
        val radius = cornerRadius

        // 左侧遮罩：起始边与左内边之间
        val leftMask = Path().apply {
            reset()
            // The outer side of the left band is inset by the stroke width from startEdge, and the
            // path starts just past the top-left curve.
            moveTo(startEdge + strokeWidth + radius, top)
            lineTo(leftInnerEdge + radius, top)
            quadTo(leftInnerEdge, top, leftInnerEdge, top + radius)
            lineTo(leftInnerEdge, bottom - radius)
            quadTo(leftInnerEdge, bottom, leftInnerEdge + radius, bottom)
            lineTo(startEdge + strokeWidth + radius, bottom)
            quadTo(startEdge + strokeWidth, bottom, startEdge + strokeWidth, bottom - radius)
            lineTo(startEdge + strokeWidth, top + radius)
            quadTo(startEdge + strokeWidth, top, startEdge + strokeWidth + radius, top)
        }
        canvas.drawPath(leftMask,overlayPaint)

        // 右侧遮罩：右内边与结束边之间
        val rightMask = Path().apply {
            reset()
            moveTo(rightInnerEdge - radius, top)
            lineTo(endEdge - strokeWidth - radius, top)
            quadTo(endEdge - strokeWidth, top, endEdge - strokeWidth, top + radius)
            lineTo(endEdge - strokeWidth, bottom - radius)
            quadTo(endEdge - strokeWidth, bottom, endEdge - strokeWidth - radius, bottom)
            lineTo(rightInnerEdge - radius, bottom)
            quadTo(rightInnerEdge, bottom, rightInnerEdge, bottom - radius)
            lineTo(rightInnerEdge, top + radius)
            quadTo(rightInnerEdge, top, rightInnerEdge - radius, top)
            lineTo(endEdge - strokeWidth - radius, top)
        }
        // The bands are drawn before the fill and the border, so those two shapes paint over any
        // overlap. The fill is inset 1dp from top and bottom, and the border is inset a further
        // 1dp from the left and right margins.
        canvas.drawPath(rightMask,overlayPaint)

        // 填充浅绿色区域
        canvas.drawRoundRect(
            paddingLeft + maskMargin,
            top + 1.dpToPxFloat(),
            width.toFloat() - paddingRight - maskMargin,
            bottom - 1.dpToPxFloat(),
            cornerRadius,
            cornerRadius,
            fillPaint,
        )

        // 绘制绿色边框
        canvas.drawRoundRect(
            paddingLeft + maskMargin + 1.dpToPxFloat(),
            paddingTop.toFloat() + 1.dpToPxFloat(),
            width.toFloat() - paddingRight - maskMargin - 1.dpToPxFloat(),
            bottom - 1.dpToPxFloat(),
            cornerRadius,
            cornerRadius,
            strokePaint
        )
    }
}
