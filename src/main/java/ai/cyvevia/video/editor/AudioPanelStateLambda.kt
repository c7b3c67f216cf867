package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.view.PanelMaskManager.PanelType
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import android.view.View
import callback.AudioPanelCallback

internal suspend fun AudioPanelStateLambda(this_: EditorFragment, panelStateUiState: AudioPanelLoadUiState) {
        // Closing hides the panel, notifies the edit bar and removes the mask, then returns before
        // any content is set.
        if (panelStateUiState is AudioPanelClosingUiState) {
            this_.binding.panelContainer.hidePanel(DraggablePanelType.MusicLib)
            this_.binding.editBar.onPanelHidden()
            this_.panelMaskManager.hidePanelMask(PanelType.MusicLibPanel)
            return
        }
        // Open the music library panel if it is not shown yet
        if (this_.binding.panelContainer.visibility != View.VISIBLE) {
            this_.binding.panelContainer.showPanel(this_.layerPanelLazy.value, DraggablePanelType.MusicLib)
            this_.binding.editBar.onPanelShown()
            this_.panelMaskManager.showPanelMask(PanelType.MusicLibPanel)
        }
        // The callback is created once; an existing callback is kept.
        if (panelStateUiState != AudioPanelClosingUiState && this_.layerPanelLazy.value.panelCallback == null) {
            this_.layerPanelLazy.value.panelCallback = AudioPanelCallback(this_, 0)
        }
        if (panelStateUiState != AudioPanelClosingUiState) {
            // Loading, showing items and network error each replace the panel content for the
            // current state.
            when (panelStateUiState) {
                is AudioPanelNavigatingUiState -> {
                    this_.layerPanelLazy.value.showLoading()
                }
                is AudioPanelShowingUiState -> {
                    this_.layerPanelLazy.value.setGroups(panelStateUiState.audioItems, null)
                }
                is AudioPanelLoadErrorUiState -> {
                    this_.layerPanelLazy.value.showNetworkError()
                }
                // Closing returned earlier; this branch only keeps the when exhaustive.
                AudioPanelClosingUiState -> Unit
            }
        }
}
