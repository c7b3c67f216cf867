package timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.cyvevia.action.ColorPalette

/**
 * Draws a timecode centred on the view, in the gap that the pointer line leaves for it (27 dp
 * below the top).
 */
class TimeTextDrawer(context: Context) {
    private val density = context.resources.displayMetrics
    private val bounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 10 * density.scaledDensity
        color = ColorPalette.nearBlack
        textAlign = Paint.Align.CENTER
    }

    fun draw(canvas: Canvas, text: String) {
        if (text.isEmpty()) return
        paint.getTextBounds(text, 0, text.length, bounds)
        val centerY = 27 * density.density
        canvas.drawText(text, canvas.width / 2f, centerY - bounds.exactCenterY(), paint)
    }
}
