/*
 * Clips an image view's drawing to a circle centered in the view before the image is drawn.
 */
package ai.cyvevia.video.login.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): AppCompatImageView(context, attrs, defStyle) {

    private val circlePath = Path()

    override fun onDraw(canvas: Canvas) {
        circlePath.apply {
            reset()
            // The radius is half the width, so a 100 by 60 view gets a circle of radius 50 that
            // goes past the top and bottom; reset() drops the previous frame's circle first.
            addCircle(
                width / 2f, height / 2f, width / 2f, Path.Direction.CCW
            )
            canvas.clipPath(this)
        }
        // The clip has to be set before super.onDraw, since it only affects drawing done after it.
        super.onDraw(canvas)
    }

}
