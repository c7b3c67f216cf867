package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import ai.cyvevia.video.editor.material.view.MaterialLibListPanel
import android.view.View
import editpanel.EditPanelCallback

class DynamicMaterialPanelCollector(private val fragment: EditorFragment) {

  private val materialPanel: MaterialLibListPanel
    get() = fragment.timelinePanelLazy.value

  /**
   * Shows the panel, starts loading and applies the mask only while the panel is hidden, so
   * repeated states don't restart them.
   */
  private fun showPanelIfHidden(panel: MaterialLibListPanel) {
    val binding = fragment.binding
    if (binding.dynamicMaterialPanel.visibility != View.VISIBLE) {
      binding.dynamicMaterialPanel.show(panel, DraggablePanelType.DynamicMaterial)
      binding.materialLoading.start()
      fragment.panelMaskManager.showPanelMask(PanelMaskManager.PanelType.DynamicMaterialPanel)
    }
  }

  suspend fun emit(state: DynamicMaterialPanelUiState) {
    val materialLibListPanel = materialPanel
    // Every state except DynamicMaterialPanelShown installs a panel callback once and keeps any
    // existing one.
    if (state !is DynamicMaterialPanelShown) {
      if (materialLibListPanel.panelCallback == null) {
        materialLibListPanel.panelCallback = EditPanelCallback(fragment, 1)
      }
    }

    when (state) {
      // This state hides the panel and reverses what showPanelIfHidden started.
      DynamicMaterialPanelShown -> {
        fragment.binding.dynamicMaterialPanel.hide(DraggablePanelType.DynamicMaterial)
        fragment.binding.materialLoading.stop()
        fragment.panelMaskManager.hidePanelMask(PanelMaskManager.PanelType.DynamicMaterialPanel)
      }

      is DynamicMaterialPanelHidden -> {
        showPanelIfHidden(materialLibListPanel)
        materialLibListPanel.showLoading()
      }

      is SuccessState -> {
        showPanelIfHidden(materialLibListPanel)
        materialLibListPanel.showNetworkError()
      }

      is Selection -> {
        showPanelIfHidden(materialLibListPanel)
        materialLibListPanel.setGroups(state.columnInfo, state.selectedColumnId)
      }
    }
  }

}
