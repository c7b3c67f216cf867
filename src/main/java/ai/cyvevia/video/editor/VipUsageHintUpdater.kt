/*
 * Places the VIP usage hint over the editor preview and shows or hides it. When shown, the view is
 * attached and its top margin is set below any letterbox bar. Visibility then changes with or
 * without animation.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.vip.view.VipUsageHintView
import android.view.View
import android.view.ViewGroup
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import util.MathUtils

internal fun EditorFragment.updateVipHint(uiState: VIPHintUiState) {
  val hint = audioHolder
  if (uiState.show) {
    hint.attachDefaultView()
    val unity = editorViewModel.unityContainerSize
    val vipHintView = hint.requireView() as VipUsageHintView
    val lp = vipHintView.layoutParams as ViewGroup.MarginLayoutParams
    // If the container is wider than the project, the project fills the height and the offset is
    // 0.
    val screenRatio = unity.width.toFloat() / unity.height
    val projectConfig = editorViewModel.projectConfigFlow.value
    val projectRatio = projectConfig.resolutionWidth.toFloat() / projectConfig.resolutionHeight
    // Push the hint below the top letterbox bar when the project is wider than the container.
    val top = if (screenRatio > projectRatio) {
      0
    } else {
      // Example: a 1080x1920 container with a 16:9 project gives (1920 - 607.5) / 2 = 656.25,
      // rounded to 656.
      val half = (unity.height - unity.width / projectRatio) / 2
      MathUtils.roundToInt(half)
    }
    lp.setMargins(lp.leftMargin, dpToPx(8) + top, lp.rightMargin, lp.bottomMargin)
    vipHintView.layoutParams = lp
  }

  if (uiState.withAnimation) {
    // If there is no child view, visibility is left unchanged.
    val vipHintView = hint.getChildView() as VipUsageHintView?
    vipHintView?.setHintVisible(uiState.show)
  } else {
    val vipHintView = hint.getChildView() as VipUsageHintView?
    vipHintView?.visibility = if (uiState.show) View.VISIBLE else View.GONE
  }
}
