package ai.cyvevia.video.editor

import android.util.Size
import androidx.lifecycle.viewModelScope
import app.editor.history2.UpdateTransformRecord
import app.editor.layerinfo.LayerTransformUseCases
import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.timeline2.Transform
import app.timeline2.Effect
import app.timeline2.EffectProperty
import kotlinx.coroutines.flow.StateFlow
import app.curve.transform.LayerEditUseCase
import us.renbenix.cyvevia.repository.curve.Curve
import app.editor.history2.AddLayerRecord
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MoveClipUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackPanelUseCases
import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.UpdateEffectsRecord
import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.HistoryManager
import app.effect.curve.EffectCurveCopier
import kotlinx.coroutines.CancellationException
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import app.editor.history2.UpdateLayerVideoRecord
import android.graphics.PointF
import app.editor.history2.MoveLayerVerticalRecord
import app.editor.history2.SeparateAudioRecord
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.EffectType
import dagger.Lazy
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import projectfile.ProjectLayerCopyUseCase
import track.indexOfLayer
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

// Members of EditorViewModel under the names the split-out editor functions call them by
// (EditorInitialLoader .. Z*, editor/remap); each does its work through the view model's own state.

/** While an export runs the project's stored duration is left alone (the export drives the player). */
fun EditorViewModel.hasUnsavedChanges(): Boolean = exportLoading.value

/** Selects the layer [layerId]; with [scroll] the track panel scrolls to [trackIndex]. */
fun EditorViewModel.updateSelection(layerId: String?, trackIndex: Int, scroll: Boolean) {
    selectLayer(layerId)
    if (scroll) setTrackZoom(trackIndex)
}

fun EditorViewModel.clearSelectedLayerId() = clearSelection()

/** The effect package list was reset, its panel hidden (EditorPanelCallbacks.showLoading): the list's state follows. */
fun EditorViewModel.resetPendingState() = hideEffectPackageList()

/**
 * The effect package list's network-error view was tapped (ClickHandler 12; no state emits that
 * view, EffectPackageLoadIdle): a loading dialog closes, a shown preset sheet stays.
 */
fun EditorViewModel.observeProject() {
    editorBase.compareAndSet(Loading, null)
}

/** A package was picked: the effect state of the previous pick is dropped. */
fun EditorViewModel.clearEffectState() {
    effectState = null
}

/**
 * Swaps the effect [targetKey] of the selected layer for the package [effectKey] (downloaded first when
 * needed): ReplaceEffectCoroutine takes the package to put on first, then the key it replaces.
 */
fun EditorViewModel.replaceEffect(targetKey: String, effectKey: String, type: EffectType) {
    viewModelScope.launch { ReplaceEffectCoroutine(this@replaceEffect, effectKey, targetKey, type).run() }
}


/**
 * A layer moved to another track: its engine entity moves to its new place in the composition
 * [compositionId] and takes the enabled state [enabled] (TrackEntityMoveLambda 1). The function
 * trackEntityMove of the view model is the insert of a new layer's entity (TrackEntityMoveLambda 0).
 */
val EditorViewModel.trackEntityMove: suspend (String, String, Boolean) -> Unit
    get() = { compositionId, layerGuid, enabled -> TrackEntityMoveLambda(1, this)(compositionId, layerGuid, enabled) }
val EditorViewModel.clipFlagUseCase: suspend (String, String, Boolean) -> Unit get() = trackEntityMove

/**
 * Records the move of the layer [layerGuid] from track [fromTrack] to [toTrack] for undo;
 * [fromCount] and [toCount] are the layer counts of those tracks before and after the move.
 */
suspend fun EditorViewModel.trimLayer(layerGuid: String, fromTrack: Int, toTrack: Int, fromCount: Int, toCount: Int, enabled: Boolean) {
    val compositionId = getCurrentComposition()?.guid ?: return
    historyManager.pushRecordWithLambdas(
        MoveLayerVerticalRecord(compositionId, layerGuid, fromTrack, toTrack, fromCount, toCount, enabled),
        TrackSelectionLambda(this, layerGuid),
        { updateLayerVisibility(this, layerGuid, it) },
    )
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
    historyManager.pushRecordWithLambdas(AddLayerRecord(parent.guid, layer, null, null, select), { SelectedItemLambda(it, this) }, { EditorSaveCollector(this)(it) })
}

/** The layer transform's use cases, under the name the transform functions read them by. */
val EditorViewModel.frameSync: LayerTransformUseCases get() = layerTransformUseCases

/** The repositories and editor service that the transform panel's state is read through (TransformUiStateLambda). */
val LayerTransformUseCases.repositories: dagger.Lazy<app.editor.layerinfo.EditorRepositories> get() = loadLayerTransform

/** The selected layer, under the name the transform panel's state reads it by (layerState.flow). */
val EditorViewModel.layerState: StateFlowHolder<Layer2?> get() = selectedLayerHolder

/** The project's resolution. */
val EditorViewModel.resolution: Size get() = getProjectSize()

/** The layer's guid, under the name the split-out functions read it by. */
val Layer2.id: String get() = guid


/** The time remapping of the speed setting, when it is one (its key frames carry curves). */
fun SpeedControl.getValueAt(): ClipTrack? = remap

/**
 * The transform of [layerGuid] changed from [oldTransform] to [newTransform] in the project: the
 * step is recorded for undo and the engine entity follows; [isNeedBlock] marks a key frame curve
 * edit (UpdateTransformRecord's isUpdateCurve).
 */
suspend fun EditorViewModel.updateEntityParameter(layerGuid: String, oldTransform: Transform, newTransform: Transform, isNeedBlock: Boolean) {
    val compositionId = getCurrentComposition()?.guid ?: return
    historyManager.pushRecordWithLambdas(
        UpdateTransformRecord(compositionId, layerGuid, oldTransform, newTransform, isNeedBlock),
        { EditorActionInvoker(this)(it) },
        { ForwardEventHandler(this)(it) },
    )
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

// ---------------------------------------------------------------------------------------------
// Time remapping panel (TimeRemappingCallback).

/** The panel's undo: the last step of the history is undone. */
suspend fun EditorViewModel.undoTimeRemapping() {
    historyManager.undo()
}

/** Moves the time remapping key frame at the playhead to the next frame label, or the previous one. */
suspend fun EditorViewModel.moveKeyFrameToLabel(isLabelIn: Boolean) = MoveKeyFrameToLabel(this, isLabelIn)()

/**
 * The mapping time of the key frame at the playhead is dragged from [from] to [to]; the drag's end
 * ([isFinal]) makes the change a history step (EvnoLiaKeyframeLambda).
 */
suspend fun EditorViewModel.updateKeyframeRange(from: Int, to: Int, isFinal: Boolean) =
    EvnoLiaKeyframeLambda(this, from, to, isFinal)()

/** Takes the time remapping off the video layer [layer] of [composition]; the step is recorded for undo. */
suspend fun EditorViewModel.resetEvnoLia(layer: Layer2, composition: CompositionLayer) {
    val old = layer.content as? VideoContent ?: return
    val reset = old.copy(speedControl = SpeedControl(null))
    if (!trackRenderer.layerEdit.updateLayer(composition.guid, layer.guid, layer.copy(content = reset))) return
    applyEffectUpdate(layer.guid, old, reset)
}

/** Moves the playhead to the selected layer's time remapping key frame before it; none leaves it. */
fun EditorViewModel.moveKeyFramePrev() {
    val layer = selectedLayer.value ?: return
    val frames = (layer.content as? VideoContent)?.speedControl?.remap?.keyFrames ?: return
    val current = playProgress.value - layer.startFrame
    val target = frames.map { it.frameIndex }.filter { it < current }.maxOrNull() ?: return
    playbackController.setFrame(layer.startFrame + target)
}

/** Moves the playhead to the selected layer's time remapping key frame after it; none leaves it. */
fun EditorViewModel.moveKeyFrameNext() {
    val layer = selectedLayer.value ?: return
    val frames = (layer.content as? VideoContent)?.speedControl?.remap?.keyFrames ?: return
    val current = playProgress.value - layer.startFrame
    val target = frames.map { it.frameIndex }.filter { it > current }.minOrNull() ?: return
    playbackController.setFrame(layer.startFrame + target)
}

/** The panel left the window: the content kept from before the edit is dropped. */
fun EditorViewModel.resetEditingState() {
    evnoLiaOriginalContent = null
}

/**
 * Gives the time remapping key frame at the playhead the preset curve at [index] of [category];
 * the step is recorded for undo.
 */
suspend fun EditorViewModel.applyCurveCategory(category: Curve.Category, index: Int) {
    val curve = getCurve(category, index) ?: return
    val layer = selectedLayer.value ?: return
    val old = layer.content as? VideoContent ?: return
    val (inPoint, outPoint) = curve.toPair
    if (!compositionUseCaseProvider.curvePointUseCase.get()(layer.guid, playProgress.value, curve.type, inPoint, outPoint)) return
    val new = findLayerById(layer.guid)?.content as? VideoContent ?: return
    applyEffectUpdate(layer.guid, old, new, true)
}

// ---------------------------------------------------------------------------------------------
// Effect properties (ResetEffectPropertyJob, ResetEffectPropertiesLambda, UpdateEffectPropertyLambda).

/** A state read through its holder's flow: the state itself. */
val <T> StateFlow<T>.flow: StateFlow<T> get() = this
val <T> StateFlow<T>.state: StateFlow<T> get() = this

/** The selected layer's guid. */
val EditorViewModel.selectedResId: StateFlow<String?> get() = activeAssetIdFlow

/** The selected effect of the selected layer. */
val EditorViewModel.selectedEffectState: StateFlow<Effect?> get() = selectedEffectFlow
val EditorViewModel.selectedEffectLayer: StateFlow<Effect?> get() = selectedEffectFlow

/** Index of the selected property of the selected effect. */
val EditorViewModel.selectedGroupIndex: StateFlow<Int> get() = selectedPropertyIndex

/** The editor of the project's layers and effects (its repository is the editing one). */
val TrackRenderer.propertyEditor: app.curve.transform.TrackEditor get() = trackEditor
val TrackRenderer.effectEditor: app.curve.transform.TrackEditor get() = trackEditor

fun CompositionLayer.props(effectGuid: String): Effect? = findEffect(effectGuid)

fun Effect.props(key: String, packageGuid: String): EffectProperty? = findProperty(key, packageGuid)

/** Replaces the properties of the effect [effectGuid] of [compositionId] that have the keys of [properties]. */
suspend fun ProjectEditingRepository.replaceProperties(compositionId: String, effectGuid: String, properties: List<EffectProperty>): Boolean {
    val effect = findComposition(compositionId)?.findEffect(effectGuid) ?: return false
    val updated = effect.properties.orEmpty().map { old ->
        properties.firstOrNull { it.key == old.key && it.packageGuid == old.packageGuid } ?: old
    }
    return updateProjectState(compositionId, effect.copy(properties = updated))
}

/** Gives the effect [layerId] of [compId] the properties [updatedProperties]. */
suspend fun ProjectEditingRepository.updateLayerProperties(compId: String, layerId: String, updatedProperties: List<EffectProperty>): Boolean {
    val effect = findComposition(compId)?.findEffect(layerId) ?: return false
    return updateProjectState(compId, effect.copy(properties = updatedProperties))
}


/** The video content of [layerGuid] changed from [old] to [new]: the step is recorded for undo and the engine follows. */
suspend fun EditorViewModel.recordContentChange(layerGuid: String, old: VideoContent, new: VideoContent, isUpdateCurve: Boolean) =
    applyEffectUpdate(layerGuid, old, new, isUpdateCurve)

/** A step of the content of [layerGuid] in [compositionId] was undone or redone: the layer goes to the engine again. */
val EditorViewModel.layerMoveCoroutine: suspend (String, String) -> Unit
    get() = { compositionId, layerGuid -> refreshLayer(compositionId, layerGuid, true) }

/** A step of a video layer's content was undone or redone: the layer goes to the engine again. */
fun EditorViewModel.onLayerVideoUpdated(record: UpdateLayerVideoRecord) =
    refreshLayer(record.compositionId, record.layerGuid, true)

/** The control points of the curve of the time remapping key frame at the playhead (EffectMaskLambda). */
suspend fun EditorViewModel.applyPointerMove(start: PointF, end: PointF) = applyEffectMask(start, end)

/**
 * Gives the open project [projectId] the frame labels [labelInfo]. The labels live in the
 * project's config; [minor] (a step inside a larger change) and [saveToFile] are not told apart
 * here: the config is written at once either way.
 */
fun ProjectManageRepository.updateFrameLabel(projectId: String, labelInfo: FrameLabelInfo, minor: Boolean, saveToFile: Boolean) {
    val config = projectConfigFlow().value
    if (config.id == projectId) updateConfig(config.copy(frameLabel = labelInfo))
}

// ---------------------------------------------------------------------------------------------
// Effect swap (ReplaceEffectCoroutine).

/** The composition's guid, under the name the effect swap reads it by. */
val CompositionLayer.compositionId: String get() = guid

/**
 * Swaps the last effect [beforeEffectKey] of the layer [layerId] for the package [afterEffectKey]
 * of [effectType], keeping the old effect's curves.
 */
suspend fun EffectCurveCopier.copyEffectCurve(layerId: String, beforeEffectKey: String, afterEffectKey: String, effectType: EffectType) =
    copyEffectCurve(layerId, beforeEffectKey, afterEffectKey, effectType)

/**
 * An effect of [layerGuid] in [compositionId] was swapped: the old effect's entity [oldEffectGuid]
 * leaves the engine and the new effect [newEffectGuid] of package [effectKey] takes its place; the
 * selected layer is read again, so the effect panel and the edits see the new effect (as after
 * ApplyEffectPackageCoroutine's apply).
 */
fun EditorViewModel.effectApplier(compositionId: String, oldEffectGuid: String, effectKey: String, newEffectGuid: String, layerGuid: String) {
    deleteEntityById(oldEffectGuid)
    placeEffect(compositionId, effectKey, newEffectGuid, layerGuid)
    selectLayer(layerGuid)
}

/** Pushes [record]; [onSuccess] runs after it, [onException] gets a failure of the push. */
suspend fun HistoryManager.pushRecord(record: IHistoryRecord, onSuccess: () -> Unit, onException: (Throwable) -> Unit) {
    try {
        pushRecord(record)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onException(e)
        return
    }
    onSuccess()
}

/** Shows a failed edit's message. */
fun EditorViewModel.handleException(e: Throwable) = showError(e.message.orEmpty())

/** The effects [effects] were added to the layer [layerGuid] of [compositionId]: the step is recorded for undo. */
suspend fun EditorViewModel.applyEffectChange(compositionId: String, effects: List<Effect>, layerGuid: String) {
    historyManager.pushRecord(UpdateEffectsRecord(compositionId, layerGuid, effects))
}

/** Records the transform change of [layerGuid] from [old] to [new] for undo (TransformUpdateLambda). */
suspend fun EditorViewModel.recordTransformHistory(layerGuid: String, old: Transform, new: Transform, isUpdateCurve: Boolean) =
    updateEntityParameter(layerGuid, old, new, isUpdateCurve)

/**
 * Exports [composition] (its pre-render: the re-prerender dialog's ViewAction 14 and a locked
 * composition's render), or the project when it is null (the export gate's reset,
 * EditorFragmentResetAction).
 */
suspend fun EditorViewModel.launchCompositionJob(composition: CompositionLayer?) = export(composition)

// ---------------------------------------------------------------------------------------------
// Extend to the pointer (ExtendLayerToPointer).

/** The move of a layer's edge to a frame (SwitchingProvider 13, held by the track panel's use cases). */
@Suppress("UNCHECKED_CAST")
val TrackPanelUseCases.moveClip: Lazy<MoveClipUseCase> get() = moveLayerHorizontal as Lazy<MoveClipUseCase>

/** Moves the edge of the layer [guid] of [compositionId] nearest to [targetFrame] there. */
suspend fun MoveClipUseCase.execute(compositionId: String, guid: String, targetFrame: Int, fps: Int): Boolean =
    moveClip(compositionId, guid, targetFrame, fps)

fun EditorViewModel.showToast(message: String) = showMediumError(message)

/** The layer [layerGuid] was extended toward [direction]: its entity takes its new times. */
fun EditorViewModel.notifyLayerExtended(layerGuid: String, direction: LayerOpDirection) = onLayerMoved(layerGuid, direction)

/** Pushes [record] with its undo and redo steps. */
suspend fun <R : IHistoryRecord> HistoryManager.addRecord(record: R, undo: suspend (R) -> Unit, redo: suspend (R) -> Unit) =
    pushRecordWithLambdas(record, undo, redo)
