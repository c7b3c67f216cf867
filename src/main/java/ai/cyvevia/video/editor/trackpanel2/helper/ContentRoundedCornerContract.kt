/*
 * Builds a Path outlining a rectangle, with corners picked by an integer type.
 */
package ai.cyvevia.video.editor.trackpanel2.helper

import android.graphics.Path
import android.graphics.RectF

interface ContentRoundedCornerContract {
    fun createRoundedPath(rectF: RectF, roundedCornerType: Int): Path
}
