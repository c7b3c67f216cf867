package app.blend.ui

import ai.cyvevia.video.editor.EditorRepositories
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.LayerBlendUiState
import ai.cyvevia.video.editor.TextStateCoroutine
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.emitLayerBlendState
import androidx.lifecycle.viewModelScope
import app.keyframe2.BlendModeNameResolver
import app.keyframe2.CurveSelectionResolver
import app.timeline2.AnimatedProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The blend panel's mode list under the name the editor's steps read it by (TrackModeLambda). */
val EditorViewModel.editorStateFlow: MutableStateFlow<Any?> get() = blendModeState

/** The mode lists of the blend panel's categories (TrackModeLambda). */
val EditorRepositories.resolver: CurveSelectionResolver
    get() = (blendModeNameResolver.get() as BlendModeNameResolver).curveSelectionResolver

/** Whether the property changes over time (LayerBlendCombiner: the panel's reset is offered without key frames). */
fun AnimatedProperty.hasKeyFrames(): Boolean = keyFrames.isNotEmpty()

/**
 * The blend panel's state (LayerBlendCombiner) from its inputs in the order it reads them: the
 * play state, the playhead, the selected layer, the mode list, whether the opacity curve editor is
 * shown and the copied curve. It is null while the mode list is (the panel is closed).
 */
internal fun EditorViewModel.blendPanelStates(): Flow<LayerBlendUiState?> =
    combineTransform<Any?, LayerBlendUiState?>(
        listOf(playingState, playProgress, selectedLayer, blendModeState, blendCurveVisible, curveClipboard)
    ) { emitLayerBlendState(it, this@blendPanelStates) }

/**
 * The blend panel opens on [layerId]: the built-in modes are loaded once, the layer's mode list
 * (TextStateCoroutine) and the panel's first state are set before the panel is made (TabViewFactory
 * 1 reads it); from then on the state follows its inputs, and the mode list goes when the panel closes.
 */
internal suspend fun EditorViewModel.openBlendPanelState(layerId: String) {
    blendModeUseCaseSet.loadBlendModes()
    TextStateCoroutine(this, layerId).run()
    layerBlendUiState.value = blendPanelStates().first()
    if (blendStateFollowing) return
    blendStateFollowing = true
    viewModelScope.launch { blendPanelStates().collect { layerBlendUiState.value = it } }
    viewModelScope.launch { blendPanelVisible.drop(1).collect { if (!it) blendModeState.value = null } }
}

/**
 * Shows [state] on the panel, as the editor's blend state changes: the layer, the mode list and
 * the opacity with its key frames.
 */
fun BlendModePanelView.bindBlendState(state: LayerBlendUiState?) {
    setLayerData(state)
    state ?: return
    setPanelData(state.list)
    updateKeyframe(state.param)
}
