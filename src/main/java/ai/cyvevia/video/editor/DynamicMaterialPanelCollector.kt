/*
 * Turns DynamicMaterialPanelUiState values into changes on the material library panel.
 * DynamicMaterialPanelShown hides the draggable panel, notifies the function list and removes the
 * mask. The empty, error and selection states first show the panel if it is not visible, then fill
 * it with a loading view, a network error or the grouped data.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import ai.cyvevia.video.editor.material.view.MaterialLibListPanel
import android.view.View
import editpanel.EditPanelCallback

class DynamicMaterialPanelCollector(private val fragment: EditorFragment) {

  /**
   * The lazy is read on each access, so the panel is created the first time any state arrives.
   */
  private val materialPanel: MaterialLibListPanel
    get() = fragment.timelinePanelLazy.value

  private fun showPanelIfHidden(panel: MaterialLibListPanel) {
    val binding = fragment.binding
    // The check means onPanelShown and the mask run only when the panel opens, not again for each
    // state while it is already visible.
    if (binding.draggablePanel.visibility != View.VISIBLE) {
      binding.draggablePanel.showPanel(panel, DraggablePanelType.DynamicMaterial)
      binding.functionList.onPanelShown()
      fragment.panelMaskManager.showPanelMask(PanelMaskManager.PanelType.DynamicMaterialPanel)
    }
  }

  suspend fun emit(state: DynamicMaterialPanelUiState) {
    val materialLibListPanel = materialPanel
    if (state !is DynamicMaterialPanelShown) {
      // The callback is attached once, on the first state that may show the panel, and is kept
      // after that.
      if (materialLibListPanel.panelCallback == null) {
        materialLibListPanel.panelCallback = EditPanelCallback(fragment, 1)
      }
    }

    when (state) {
      DynamicMaterialPanelShown -> {
        fragment.binding.draggablePanel.hidePanel(DraggablePanelType.DynamicMaterial)
        fragment.binding.functionList.onPanelHidden()
        fragment.panelMaskManager.hidePanelMask(PanelMaskManager.PanelType.DynamicMaterialPanel)
      }

      DynamicMaterialPanelEmptyState -> {
        showPanelIfHidden(materialLibListPanel)
        materialLibListPanel.showLoading()
      }

      is DynamicMaterialPanelErrorState -> {
        showPanelIfHidden(materialLibListPanel)
        materialLibListPanel.showNetworkError()
      }

      is Selection -> {
        showPanelIfHidden(materialLibListPanel)
        materialLibListPanel.setGroups(state.data, state.selectedPackageInfo)
      }
    }
  }

}
