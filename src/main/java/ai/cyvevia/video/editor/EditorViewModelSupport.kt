package ai.cyvevia.video.editor

import android.util.Size
import androidx.lifecycle.viewModelScope
import app.editor.history2.UpdateTransformRecord
import app.editor.layerinfo.LayerTransformUseCases
import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.timeline2.Transform
import app.curve.transform.LayerEditUseCase
import app.editor.history2.AddLayerRecord
import app.editor.history2.MoveLayerVerticalRecord
import app.editor.history2.SeparateAudioRecord
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.EffectType
import dagger.Lazy
import kotlinx.coroutines.launch
import projectfile.ProjectLayerCopyUseCase
import track.indexOfLayer
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

// Members of EditorViewModel under the names the split-out editor functions call them by
// (EditorInitialLoader .. Z*, editor/remap); each does its work through the view model's own state.

/** While an export runs the project's stored duration is left alone (the export drives the player). */
fun EditorViewModel.hasUnsavedChanges(): Boolean = exportLoading.value

/** Writes the open project's duration [frameCount] into its config (FrameIndexCoroutine). */
fun ProjectManageRepository.updateProjectResolution(projectId: String, frameCount: Int) {
    val config = projectConfigFlow().value
    if (config.id == projectId && config.frameCount != frameCount) updateConfig(config.copy(frameCount = frameCount))
}

/** Selects the layer [layerId]; with [scroll] the track panel scrolls to [trackIndex]. */
fun EditorViewModel.updateSelection(layerId: String?, trackIndex: Int, scroll: Boolean) {
    selectLayer(layerId)
    if (scroll) setTrackZoom(trackIndex)
}

fun EditorViewModel.clearSelectedLayerId() = clearSelection()

/** The effect package list shows its loading: the editor shows its loading dialog (EditorPanelCollector 0). */
fun EditorViewModel.resetPendingState() {
    editorBase.value = Loading
}

/** The effect package list hid its loading: the loading dialog closes, a shown preset sheet stays. */
fun EditorViewModel.observeProject() {
    editorBase.compareAndSet(Loading, null)
}

/** A package was picked: the effect state of the previous pick is dropped. */
fun EditorViewModel.clearEffectState() {
    effectState = null
}

/** Swaps the effect [targetKey] of the selected layer for the package [effectKey] (downloaded first when needed). */
fun EditorViewModel.replaceEffect(targetKey: String, effectKey: String, type: EffectType) {
    viewModelScope.launch { EffectDownloadCoroutine3(this@replaceEffect, targetKey, effectKey, type).run() }
}

/** The composition being edited (getCurrentComposition). */
val ProjectEditingRepository.currentComposition: CompositionLayer? get() = getCurrentComposition()

/**
 * A layer moved to another track: its engine entity moves to its new place in the composition
 * [compositionId] and takes the enabled state [enabled] (TrackEntityMoveLambda 1).
 */
val EditorViewModel.trackEntityMove: suspend (String, String, Boolean) -> Unit
    get() = { compositionId, layerGuid, enabled -> TrackEntityMoveLambda(1, this)(compositionId, layerGuid, enabled) }

/**
 * Records the move of the layer [layerGuid] from track [fromTrack] to [toTrack] for undo;
 * [fromCount] and [toCount] are the layer counts of those tracks before and after the move.
 */
suspend fun EditorViewModel.trimLayer(layerGuid: String, fromTrack: Int, toTrack: Int, fromCount: Int, toCount: Int, enabled: Boolean) {
    val compositionId = getCurrentComposition()?.guid ?: return
    historyManager.pushRecord(MoveLayerVerticalRecord(compositionId, layerGuid, fromTrack, toTrack, fromCount, toCount, enabled))
}

/**
 * Separates the selected video layer's sound into an audio layer on the track below it and
 * silences the video; the step is recorded for undo (SeparateAudioRecord).
 */
suspend fun EditorViewModel.addSepAudioTask() {
    val layer = selectedLayer.value ?: return
    val video = layer.content as? VideoContent ?: return
    val composition = getCurrentComposition() ?: return
    val trackIndex = composition.indexOfLayer(layer.guid)
    val separated = editorState.resolveClipUseCaseProvider.get()
        .resolveClip(composition.guid, layer.guid, trackIndex + 1) ?: return
    historyManager.pushRecord(SeparateAudioRecord(composition.guid, layer.guid, video.audioInfo.volume, separated))
    reloadComposition()
}

/** The camera layer's creation (SwitchingProvider 80). */
@Suppress("UNCHECKED_CAST")
val EditorViewModel.cameraLayerDependencies: Lazy<ProjectLayerCopyUseCase>
    get() = compositionUseCaseProvider.cameraLayerDependencies as Lazy<ProjectLayerCopyUseCase>

/**
 * The layer [layer] was added to the composition [parent]: the step is recorded for undo; [select]
 * says whether redoing it selects the layer again.
 */
suspend fun EditorViewModel.commitNewLayer(parent: Layer2, layer: Layer2, select: Boolean) {
    historyManager.pushRecord(AddLayerRecord(parent.guid, layer, null, null, select))
}

/** The layer transform's use cases, under the name the transform functions read them by. */
val EditorViewModel.frameSync: LayerTransformUseCases get() = layerTransformUseCases

/** The project's resolution. */
val EditorViewModel.resolution: Size get() = getProjectSize()

/** The layer's guid, under the name the split-out functions read it by. */
val Layer2.id: String get() = guid

fun ProjectEditingRepository.current(): CompositionLayer? = getCurrentComposition()

fun ProjectEditingRepository.currentProject(): CompositionLayer? = getCurrentComposition()

/** The time remapping of the speed setting, when it is one (its key frames carry curves). */
fun SpeedControl.getValueAt(): ClipTrack? = remap

/**
 * The transform of [layerGuid] changed from [oldTransform] to [newTransform] in the project: the
 * step is recorded for undo and the engine entity follows; [isNeedBlock] marks a key frame curve
 * edit (UpdateTransformRecord's isUpdateCurve).
 */
suspend fun EditorViewModel.updateEntityParameter(layerGuid: String, oldTransform: Transform, newTransform: Transform, isNeedBlock: Boolean) {
    val compositionId = getCurrentComposition()?.guid ?: return
    historyManager.pushRecord(UpdateTransformRecord(compositionId, layerGuid, oldTransform, newTransform, isNeedBlock))
    updateEntityParameter(compositionId, layerGuid, true)
}

/**
 * Sends the times of the layer [layerGuid] of [compositionId] to its entity; [isCompositionCreated]
 * (a group was just made of it) refreshes the selection too.
 */
fun EditorViewModel.updateEntityTime(compositionId: String, layerGuid: String, isCompositionCreated: Boolean) {
    if (getCurrentComposition()?.guid == compositionId) updateEntityTime(layerGuid, isCompositionCreated)
}

/** The preview's anchor drag: the selected layer's anchor moves to ([x], [y]) (PointMoveAction). */
fun EditorViewModel.pointMove(x: Float, y: Float) {
    viewModelScope.launch { PointMoveAction(this@pointMove, x, y).run() }
}

/** The preview canvas was laid out at [width] x [height]. */
fun EditorViewModel.onCanvasSizeChanged(width: Int, height: Int) {
    previewSize = Size(width, height)
}

/**
 * The preview's rotate gesture: the selected layer takes the rotation [angle] (degrees about z) at
 * the playhead, [axis] about x for a 3D layer (null keeps it). As for moves, the gesture's end
 * makes the change a history step (closePreviewState).
 */
fun EditorViewModel.updateTrimOffset(axis: Int?, angle: Int) {
    val layer = selectedLayer.value ?: return
    val composition = getCurrentComposition() ?: return
    viewModelScope.launch {
        layerTransformUseCases.layerRotationAction.updateRotation(layer.guid, axis, null, angle, playProgress.value)
        updateEntityParameter(composition.guid, layer.guid, true)
    }
}

/** The editing repository under the name the transform functions read it by. */
val EditorViewModel.editingProjectRepository: ProjectEditingRepository get() = projectEditingRepository

/** Sets the transform of the layer [layerIndex] (its guid) of [compositionId] (updateProjectTemplate). */
suspend fun ProjectEditingRepository.updateProjectTemplate(compositionId: String, layerIndex: String, transform: Transform): Boolean =
    updateProjectTemplate(compositionId, layerIndex, transform)

/** The layer edit use case the transform readers take the repository from. */
val LayerTransformUseCases.layerEditUseCase: LayerEditUseCase get() = layerTranslateAction
