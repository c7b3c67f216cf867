/*
 * A FrameLayout that inflates a tip layout and draws a small lime circle with a soft glow at its
 * bottom centre, behind its children. onLayout rebuilds the circle path for the current size.
 * dispatchDraw paints it before letting the children draw over it.
 */
package ai.cyvevia.video.editor.effect.view.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ai.cyvevia.video.R
import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

class DraggableCloseTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val path = Path()
    private val paint = Paint()

    init {
        // Lets the inflated children draw beyond their own bounds.
        clipChildren = false
        View.inflate(context, R.layout.layout_draggable_close_tips, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun dispatchDraw(canvas: Canvas) {
        paint.color = ColorPalette.getLimeAccent(ColorPalette.instance)
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
        // The second pass fills with a transparent colour, so only the shadow layer becomes
        // visible as a glow around the circle.
        paint.color = Color.TRANSPARENT
        paint.setShadowLayer(60f, 0f, 2.dpToPxFloat(), ColorPalette.colorFromHex("D0FE18", 1f))
        canvas.drawPath(path, paint)
        // Called last so the children are drawn on top of the circle.
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        path.reset()
        // Radius 6dp with the centre 6dp above the bottom, so the circle touches the bottom edge.
        // Example: a 40dp tall view gives a centre at 34dp, spanning 28dp to 40dp.
        path.addCircle(width / 2.0f, height - 6.dpToPxFloat(), 6.dpToPxFloat(), Path.Direction.CW)
    }
}
