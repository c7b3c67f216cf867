/*
 * Drives the music library panel from an audio panel load state. The loaded state hides the panel,
 * tells the function list and hides the panel mask. Every other state makes sure the panel is
 * visible and has a callback, then shows loading, the groups or a network error.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.view.PanelMaskManager.PanelType
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import android.view.View
import editpanel.EditPanelCallback

internal suspend fun AudioPanelStateLambda(this_: EditorFragment, panelStateUiState: AudioPanelLoadUiState) {
        // This is an identity check against the single instance. Returning here skips the callback
        // setup and the content updates below.
        if (panelStateUiState === AudioPanelLoadedUiState.INSTANCE) {
            this_.binding.draggablePanel.hidePanel(DraggablePanelType.MusicLib)
            this_.binding.functionList.onPanelHidden()
            this_.panelMaskManager.hidePanelMask(PanelType.MusicLibPanel)
            return
        }
        // Open the music library panel if it is not shown yet
        if (this_.binding.draggablePanel.visibility != View.VISIBLE) {
            this_.binding.draggablePanel.showPanel(this_.layerPanelLazy.value, DraggablePanelType.MusicLib)
            this_.binding.functionList.onPanelShown()
            this_.panelMaskManager.showPanelMask(PanelType.MusicLibPanel)
        }
        if (panelStateUiState !== AudioPanelLoadedUiState.INSTANCE && this_.layerPanelLazy.value.panelCallback == null) {
            // A callback is set only when none is present, so later states keep the existing one.
            this_.layerPanelLazy.value.panelCallback = EditPanelCallback(this_, 0)
        }
        if (panelStateUiState !== AudioPanelLoadedUiState.INSTANCE) {
            when (panelStateUiState) {
                is AudioPanelLoadingUiState -> {
                    this_.layerPanelLazy.value.showLoading()
                }
                is AudioPanelShownUiState -> {
                    // Only items of the category type reach the panel; any other items in the list
                    // are dropped.
                    this_.layerPanelLazy.value.setGroups(panelStateUiState.items.filterIsInstance<app.effects.BLPackageCategoryUI>(), null)
                }
                is AudioPanelErrorUiState -> {
                    this_.layerPanelLazy.value.showNetworkError()
                }
                else -> Unit
            }
        }
}
