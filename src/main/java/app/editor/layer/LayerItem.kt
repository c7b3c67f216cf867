/*
 * Holds one layer on a track: its frame span, colours, icon, content, flags and the drawRect it is
 * drawn into.
 */
package app.editor.layer

import android.graphics.RectF
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.editor.dispatch.TrackDimens
import app.editor.model.AudioInfo
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType

data class LayerItem(
    val guid: String,
    val trackIndex: Int,
    var startFrame: Int,
    var frameCount: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val textColor: Int,
    @DrawableRes val iconResourceId: Int,
    val content: Content?,
    val name: String,
    val type: LayerType,
    val indicatorIconIds: List<Int>? = null,
    val drawRect: RectF = RectF(),
    val isSelected: Boolean,
    val isEnable: Boolean,
    val isVisible: Boolean = false,
    val isLongPressed: Boolean = false,
    val audioInfo: AudioInfo?,
    val drawLayerType: Int = 0,
    val isExplained: Boolean = false,
    @StringRes val placeholder: Int? = null
) {

  /**
   * Rebuilt from drawRect on every read as a handleWidth-wide strip touching its right edge, and
   * leftHandleRect mirrors it on the left.
   */
  val rightHandleRect: RectF
    get() = RectF(
        drawRect.right,
        drawRect.top,
        drawRect.right + TrackDimens.handleWidth,
        drawRect.bottom
    )

  val leftHandleRect: RectF
    get() = RectF(
        drawRect.left - TrackDimens.handleWidth,
        drawRect.top,
        drawRect.left,
        drawRect.bottom
    )
}
