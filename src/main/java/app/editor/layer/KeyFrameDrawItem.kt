/*
 * Pairs a keyframe with its square on screen and whether KeyFrameLayerDrawer marks it highlighted.
 */
package app.editor.layer

import android.graphics.RectF
import keyframe.KeyframeUi

data class KeyFrameDrawItem(
  val rect: RectF,
  val keyFrame: KeyframeUi,
  val needHighlight: Boolean
) {
  override fun toString(): String {
    return "KeyFrameDrawRectItem(rect=$rect, keyFrame=$keyFrame, needHighlight=$needHighlight)"
  }
}
