/*
 * Turns the track panel's gestures into calls on the editor's view model. It reaches the fragment
 * through a weak reference, so every handler quietly returns once the fragment is gone. Selection
 * handlers branch on the track-list mode: normal mode selects one layer, while the select modes
 * toggle layers by sending the inverse of their current selected flag. Moves, drags, renames and
 * hiding run as coroutines in the view model's scope. The zoom stored by onPositionChanged is the
 * value onTrackSelected checks before selecting.
 */
package editor.tracks

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.trackpanel.callback.TrackListOperationCallback
import app.editor.model.LayerUI
import app.editor.model.TrackUI
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class EditorTrackCallback(
    fragment: EditorFragment
) : TrackListOperationCallback {

    /**
     * Held weakly so the panel's callback does not keep the fragment alive; each handler reads it
     * once and gives up when it is null.
     */
    val fragmentRef = WeakReference(fragment)

    /**
     * 轨道被选中
     */
    override fun onTrackSelected(layer: LayerUI?) {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel
        when (viewModel.trackListMode.value) {
            TrackListMode.Normal -> {
                // While the text or camera panel is shown, a tap only closes that panel and the
                // selection stays unchanged.
                if (viewModel.textPanelState.value) {
                    viewModel.textPanelState.value = false
                    return
                }
                if (viewModel.cameraPanelVisible.value) {
                    viewModel.cameraPanelVisible.value = false
                    return
                }

                // Zoom values 0 and 1 make a tap in normal mode select nothing.
                val zoom = viewModel.trackZoomState.value
                if (zoom == 0 || zoom == 1) return

                // A null layer is passed on as a null id; a text layer also makes the text editor
                // switch to it.
                viewModel.selectLayer(layer?.guid)
                if (layer?.type == LayerType.TEXT) {
                    viewModel.viewModelScope.launch { viewModel.switchCurrentLayerForTextEdit() }
                }
            }
            TrackListMode.SingleSelect -> {
                // Only an enabled layer can be picked, and only while a current layer exists,
                // which is handed over together with the picked id.
                if (layer == null || !layer.enable) return
                val id = layer.guid
                val currentLayer = viewModel.currentLayer ?: return
                viewModel.viewModelScope.launch { viewModel.switchCurrentLayerByMask(id, currentLayer) }
            }
            TrackListMode.MultiSelect -> {
                // 音频层不允许选中
                if (layer == null || layer.type == LayerType.AUDIO) return
                // Toggles the tapped layer: a selected layer is sent as false, an unselected one
                // as true.
                viewModel.updateLayers(
                    !layer.selected,
                    layer.guid
                )
            }
            TrackListMode.PresetRestrictiveSelect -> {
                // 只有已启用的调整层可以选中
                if (layer == null || !layer.enable || layer.type != LayerType.ADJUST) return
                viewModel.updateLayers(
                    !layer.selected,
                    layer.guid
                )
            }
        }
    }

    override fun onDragStart() {}

    override fun onDragEnd() {}

    override fun onTrackLocked(layer: LayerUI) {
        val id = layer.guid
        val fragment = fragmentRef.get() ?: return
        // A null current layer never matches, so the locked layer then always becomes the active
        // asset.
        if (id != fragment.editorViewModel.currentLayer?.guid)
            fragment.editorViewModel.setActiveAssetId(id)
    }

    override fun onTrackMoved(fromIndex: Int, toIndex: Int, targetIndex: Int?) {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.swapLayers(fromIndex, toIndex, targetIndex)
        }
    }

    /**
     * Only empty placeholder layers react, and only in normal mode, by asking the fragment to open
     * its import picker with the kind number below; other layer types are ignored.
     */
    override fun onTrackRemoved(layer: LayerUI) {
        fun launchImportPicker(kind: Int) {
            val fragment = fragmentRef.get() ?: return
            val viewModel = fragment.editorViewModel
            if (viewModel.trackListMode.value != TrackListMode.Normal) return

            fragment.launchImportPicker(kind)
        }

        // 空视频层与空音频层使用不同的导入类型
        when (layer.type) {
            LayerType.EMPTY_VIDEO -> launchImportPicker(0)
            LayerType.EMPTY_AUDIO -> launchImportPicker(7)
            else -> return
        }
    }

    override fun onClipSelected(track: TrackUI) {
        val guids = track.layerUIs
        // A null selected flag ends the handler before anything else is checked.
        val trackSelected = track.selected ?: return
        val fragment = fragmentRef.get() ?: return
        // 只处理 OTHER 类型的轨道
        if (track.type != TrackType.OTHER) return

        val viewModel = fragment.editorViewModel

        val mode = viewModel.trackListMode.value
        // 如果当前不在多选模式，点击片段直接忽略
        if (!mode.isInMultiSelectionMode()) return

        if (mode == TrackListMode.MultiSelect) {
            viewModel.updateLayers(
                !trackSelected,
                *guids.map { it.guid }.toTypedArray()
            )
            return
        }

        // The other multi-selection modes work from the first selected layer that is not an
        // adjustment layer; an id missing from the composition has a null type and so also counts.
        val repository = viewModel.projectEditingRepository
        // 选中列表中第一个不是调整层的层
        val currentLayer = viewModel.selectionState.value?.list
            ?.firstNotNullOfOrNull { selectionLayer ->
                val layerType = repository.getCurrentComposition()?.findLayer(selectionLayer)?.type
                if (layerType != LayerType.ADJUST)
                    selectionLayer
                else null
            } ?: return

        val cameraLayer = repository.getCurrentComposition()?.findLayer(currentLayer) ?: return
        val cameraLayeredStartFrame = cameraLayer.startFrame
        // 轨道中已包含该层时不处理
        if (guids.any { it.guid == currentLayer }) return

        // 只保留位于该层时间范围内的片段
        val myLayers = guids.filter {
            // Keeps clips lying wholly inside the layer: with startFrame 100 and frameCount 50, a
            // clip from 110 to 150 stays and one from 90 to 120 is dropped.
            it.startFrame >= cameraLayeredStartFrame && it.endFrame <= cameraLayer.frameCount + cameraLayeredStartFrame
        }

        viewModel.updateLayers(
            !trackSelected,
            *myLayers.map { layer -> layer.guid }.toTypedArray()
        )
    }

    override fun onUndo() {
        val fragment = fragmentRef.get() ?: return
        val track = fragment.binding.trackPanel
        // Rebinds the panel to the view model's current track state; with no state yet the panel
        // is left as it is.
        val uiState = fragment.editorViewModel.trackState().tracks.value ?: return
        track.bindUiState(uiState)
    }

    override fun onRedo() {
        val fragment = fragmentRef.get() ?: return
        fragment.editorViewModel.autoSaveIfEnabled()
    }

    override fun onPositionChanged(position: Int) {
        val fragment = fragmentRef.get() ?: return
        // Stores the position as track zoom, which onTrackSelected checks before selecting in
        // normal mode.
        fragment.editorViewModel.setTrackZoom(position)
    }

    override fun onTrackRenamed(from: String, to: String) {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.swapTracksById(from, to)
        }
    }

    override fun onClose() {}

    override fun onTrackPropertyChanged(
        layer: LayerUI,
        block: Pair<Float, Float>,
        newStartFrame: Int?
    ) {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel
        // Equal halves of block send a null target track; otherwise the second half, truncated to
        // a row index, is mapped to a composition track.
        viewModel.viewModelScope.launch {
            // Only the second half of block (the target track) is used, and the old start frame is
            // sent with the new one.
            viewModel.moveLayerByDrag(
                layer.guid,
                if (block.first == block.second) null else compositionTrackOf(fragment, block.second.toInt()),
                layer.startFrame,
                newStartFrame
            )
        }
    }

    /**
     * The composition track that the panel's row [panelIndex] draws (the panel lists them from the
     * top one down), or null for a row that draws none.
     */
    private fun compositionTrackOf(fragment: EditorFragment, panelIndex: Int): Int? {
        val viewModel = fragment.editorViewModel
        // A missing track state or an index past the panel's rows yields null.
        val guid = viewModel.trackState().tracks.value?.tracks?.getOrNull(panelIndex)?.guid ?: return null
        // indexOfFirst gives -1 for a guid absent from the composition, which takeIf turns into
        // null; a guid matching the third layer gives 2.
        return viewModel.getCurrentComposition()?.layers?.indexOfFirst { it.guid == guid }?.takeIf { it >= 0 }
    }

    override fun onClipRemoved(track: TrackUI) {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            // Passes the inverse of the track's enable flag, so an enabled track is sent as true.
            viewModel.hideTracksLayers(
                !track.enable,
                track.guid,
                track.type
            )
        }
    }
}
