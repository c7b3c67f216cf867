/*
 * Applies effect panel states to the fragment's effect package list panel. A loading state hides
 * the draggable panel and its mask. Any other state installs a callback and shows the panel if it
 * is hidden. It then builds a spinner overlay, hands shown state to the panel, refreshes the
 * effect and filter groups with their selection, or builds a tappable network-error overlay. The
 * footerOverlay and headerOverlay fields hold these overlays, so each is rebuilt only when its
 * field is null or the view has no parent.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.effect.view.panel.BaseEffectPackageListView
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import app.effects.EffectPackageGroupUI
import ai.cyvevia.video.vip.fragment.ClickHandler
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.action.ColorPalette

class EffectPanelStateCollector(private val fragment: EditorFragment) {

  /**
   * The parameter is Any, so a value of an unlisted type goes to the outer else. It still shows
   * the panel, and the inner when then does nothing.
   */
  suspend fun emit(it: Any) {
    when (it) {
      is EffectPackageUiLoading -> {
        fragment.binding.draggablePanel.hidePanel(DraggablePanelType.Effect)
        fragment.binding.functionList.onPanelHidden()
        fragment.panelMaskManager.hidePanelMask(PanelMaskManager.PanelType.EffectPanel)
      }

      else -> {
        // A new EditorPanelCallbacks replaces the previous one on every non-loading state.
        fragment.effectPackageListPanel.effectPanelCallback = (
          EditorPanelCallbacks(fragment)
        )
        if (fragment.binding.draggablePanel.visibility != View.VISIBLE) {
          fragment.binding.draggablePanel.showPanel(
            fragment.effectPackageListPanel,
            DraggablePanelType.Effect
          )
          fragment.binding.functionList.onPanelShown()
          fragment.panelMaskManager.showPanelMask(
            PanelMaskManager.PanelType.EffectPanel
          )
        }

        when (it) {
          is EffectPackageUiIdle -> {
            fragment.effectPackageListPanel.removeOverlays()
            // When the stored spinner overlay is still attached, it is left as it is and no second
            // one is added.
            if (fragment.effectPackageListPanel.footerOverlay == null || fragment.effectPackageListPanel.footerOverlay?.parent == null) {
              val loadingView = FrameLayout(fragment.effectPackageListPanel.context)
              val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
              )
              // The 32dp bottom margin leaves the lowest strip of the panel uncovered by the white
              // overlay.
              lp.bottomMargin = ContextUtils.dpToPx(32)
              loadingView.layoutParams = lp
              loadingView.setBackgroundColor(Color.WHITE)
              val loadingProgress = CircularProgressIndicator(fragment.effectPackageListPanel.context)
              loadingProgress.setIndicatorColor(ColorPalette.instance.limeAccent)
              loadingProgress.showAnimationBehavior = 2
              loadingProgress.hideAnimationBehavior = 1
              val progressLp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
              )
              progressLp.gravity = Gravity.CENTER
              loadingView.addView(loadingProgress, progressLp)
              loadingProgress.isIndeterminate = true
              loadingProgress.show()

              fragment.effectPackageListPanel.addView(loadingView)
              // Storing the view lets the next idle state find it and skip adding a duplicate.
              fragment.effectPackageListPanel.footerOverlay = loadingView
            }
          }

          is ShownUiState -> {
            fragment.effectPackageListPanel.setupEffectPackageState(it)
          }

          is EffectSelectionState -> {
            fragment.effectPackageListPanel.removeOverlays()
            // Both list views are refreshed on every selection state, whichever mode is active.
            BaseEffectPackageListView.updatePackages(fragment.effectPackageListPanel.effectListView, it.effectGroups as List<EffectPackageGroupUI>)
            BaseEffectPackageListView.updatePackages(fragment.effectPackageListPanel.filterListView, it.filterGroups as List<EffectPackageGroupUI>)
            // selectedType pairs the active mode's resource type with the same key. The key is
            // therefore read as an effect in effect mode and as a filter otherwise.
            if (fragment.effectPackageListPanel.isEffectMode())
              fragment.effectPackageListPanel.selectedType = EffectResourceType.Effect to it.selectedEffectKey
            else
              fragment.effectPackageListPanel.selectedType = EffectResourceType.Filter to it.selectedEffectKey
          }

          is EffectPackageLoadIdle -> {
            fragment.effectPackageListPanel.removeOverlays()
            if (fragment.effectPackageListPanel.headerOverlay == null || fragment.effectPackageListPanel.headerOverlay?.parent == null) {
              val errorLoadingView = FrameLayout(fragment.effectPackageListPanel.context)
              errorLoadingView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
              )
              val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
              )
              lp.bottomMargin = ContextUtils.dpToPx(32)
              errorLoadingView.layoutParams = lp
              errorLoadingView.setBackgroundColor(Color.WHITE)
              // The whole full-size overlay is the tap target, not just the text.
              errorLoadingView.setOnClickListener(ClickHandler(fragment.effectPackageListPanel, 12))
              val text = AppCompatTextView(fragment.effectPackageListPanel.context)
              text.text =
                ContextUtils.getStringRes(R.string.str_network_error, fragment.effectPackageListPanel.context)
              text.textSize = 12f
              text.paint.isFakeBoldText = true
              text.setTextColor(ColorPalette.instance.nearBlack)
              text.gravity = Gravity.CENTER
              val drawable = ContextCompat.getDrawable(fragment.effectPackageListPanel.context, R.drawable.icon_wifi_disable_big)
              // setCompoundDrawables uses the drawable's existing bounds, unlike the
              // intrinsic-bounds variant, so this sets a 50dp square icon above the text. A null
              // drawable leaves the text without an icon.
              drawable?.setBounds(0, 0, ContextUtils.dpToPx(50), ContextUtils.dpToPx(50))
              text.compoundDrawablePadding = ContextUtils.dpToPx(8)
              text.setCompoundDrawables(null, drawable, null, null)
              val textLp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
              )
              textLp.gravity = Gravity.CENTER
              text.layoutParams = textLp
              errorLoadingView.addView(text)

              fragment.effectPackageListPanel.addView(errorLoadingView)
              // Kept so a later load-idle state reuses this overlay while it stays attached.
              fragment.effectPackageListPanel.headerOverlay = errorLoadingView
            }
          }

          else -> {}
        }
      }
    }

  }

}
