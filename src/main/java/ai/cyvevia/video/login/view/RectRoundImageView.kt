/*
 * Clips an image view to a rectangle whose four corners are rounded by separately set radii.
 * onDraw rebuilds one reused Path on each draw, clips the canvas to it, and then lets the image
 * view draw inside that clip. With every radius at zero, the result is a plain rectangle.
 */
package ai.cyvevia.video.login.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RectRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * Radii are read only during onDraw, so a change shows on the next draw.
     */
    var leftTopRadius = 0f
    var rightTopRadius = 0f
    var rightBottomRadius = 0f
    var leftBottomRadius = 0f
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        // Each corner is a quadratic curve whose control point is the corner itself. For example,
        // leftTopRadius 10 runs from (0,10) through (0,0) to (10,0).
        path.moveTo(0f, leftTopRadius)
        path.quadTo(0f, 0f, leftTopRadius, 0f) //画到左上圆角
        path.lineTo(width - rightTopRadius, 0f)
        path.quadTo(width.toFloat(), 0f, width.toFloat(), rightTopRadius) //画到右上圆角
        path.lineTo(width.toFloat(), height - rightBottomRadius)
        path.quadTo(width.toFloat(), height.toFloat(), width - rightBottomRadius, height.toFloat()) //画到右下圆角
        path.lineTo(leftBottomRadius, height.toFloat())
        path.quadTo(0f, height.toFloat(), 0f, height - leftBottomRadius) //画到左下圆角
        path.lineTo(0f, leftTopRadius) //回到初始位置
        // Clipping must come before super.onDraw, or the image would be drawn unclipped.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
