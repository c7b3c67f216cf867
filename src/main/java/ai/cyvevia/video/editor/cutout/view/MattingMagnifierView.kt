/*
 * Draws a zoomed region of targetBitmap with maskBitmap overlaid at the same origin, using scale,
 * offsetX and offsetY. Callers assign these public fields, and onDraw reads them. When detached,
 * the view recycles targetBitmap, but it leaves maskBitmap alone.
 */
package ai.cyvevia.video.editor.cutout.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation

class MattingMagnifierView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var maskBitmap: Bitmap? = null
    var scale: Float = 1f
    var targetBitmap: Bitmap? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null bitmap or one that is already recycled is skipped, so detaching twice does not
        // recycle twice.
        if (targetBitmap?.isRecycled != true) {
            targetBitmap?.recycle()
        }
        targetBitmap = null
    }

    override fun onDraw(canvas: Canvas) {

        val paint = paint
        val targetBitmap = targetBitmap ?: return

        val scale = scale
        // Scaling wraps the translation, so offsets are in bitmap pixels. With scale 2 and offsetX
        // 10, bitmap x 10 maps to 2 × (10 − 10) = view x 0.
        canvas.withScale(scale, scale) {

            val x = -offsetX
            val y = -offsetY

            withTranslation(x, y) {

                drawBitmap(targetBitmap, 0f, 0f, paint)

                maskBitmap?.also {
                    drawBitmap(it, 0f, 0f, paint)
                }
            }
        }
    }
}
