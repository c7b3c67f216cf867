package corners

import ai.cyvevia.video.editor.trackpanel2.helper.ContentRoundedCornerContract
import android.graphics.Path
import android.graphics.RectF

/** Clip path of a track item: side 0 rounds both ends, 1 the left end only, 2 the right end only. */
class RoundedCornerPath(private val side: Int) : ContentRoundedCornerContract {
    override fun createRoundedPath(rectF: RectF, roundedCornerType: Int): Path {
        val r = roundedCornerType.toFloat()
        val left = if (side == 2) 0f else r
        val right = if (side == 1) 0f else r
        return Path().apply {
            addRoundRect(rectF, floatArrayOf(left, left, right, right, right, right, left, left), Path.Direction.CW)
        }
    }
}
