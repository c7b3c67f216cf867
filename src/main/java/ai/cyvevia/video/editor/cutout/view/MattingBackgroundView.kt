/*
 * Draws backgroundDrawable as the whole content of the view and sizes it to the measured view.
 * setBackgroundColor is routed into the drawable's solidColor rather than the View's own
 * background.
 */
package ai.cyvevia.video.editor.cutout.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import h0.CheckerboardDrawable

class MattingBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    val backgroundDrawable = CheckerboardDrawable()

    override fun onDraw(canvas: Canvas) {
        backgroundDrawable.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Bounds are set after super.onMeasure so that measuredWidth and measuredHeight already
        // hold the final size. Otherwise onDraw would paint with stale or empty bounds.
        backgroundDrawable.setBounds(0, 0, measuredWidth, measuredHeight)
    }

    override fun setBackgroundColor(color: Int) {
        // A transparent color clears the solid fill
        backgroundDrawable.solidColor = if (color == Color.TRANSPARENT) null else color
        invalidate()
    }
}
