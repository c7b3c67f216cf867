package corners

import ai.cyvevia.video.editor.trackpanel2.helper.ContentRoundedCornerContract
import android.graphics.Path
import android.graphics.RectF

/** Clip path of a track item drawn without rounded corners. */
class RectanglePath : ContentRoundedCornerContract {
    override fun createRoundedPath(rectF: RectF, roundedCornerType: Int): Path =
        Path().apply { addRect(rectF, Path.Direction.CW) }
}
