package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.panel.usecase.SwapLayerOrderUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackPanelUseCases
import ai.cyvevia.video.editor.trackpanel.panel.usecase.UpdateSubLayerBindUseCase
import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.switchmap.ProjectTracker
import app.editor.history.HistoryManager
import app.editor.history2.UpdateLayerVideoRecord
import app.editor.history2.UpdateTransformRecord
import app.player2.PlayController
import com.renbenix.cyvevia.model.domain.ProjectConfig
import dagger.Lazy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The members of EditorViewModel under the names its split-out steps (the decompiled lambdas,
// collectors and coroutines beside it) read them by. Each name is one of the view model's own
// steps; the steps that carry the work are the first commit's files.

/** The player of the preview, as the steps read it (uiState.frameFlow, uiState.playingFlow, uiState.currentFrame). */
val EditorViewModel.uiState: PlayController get() = settings

/** Plays at [fps] frames per second, given as the project's whole frame rate (uiState.play(fps2)). */
suspend fun PlayController.play(fps: Int) = play(fps.toFloat())

/** The playhead frame in its holder (uiState.currentFrame.state). */
val PlayController.currentFrame: StateFlowHolder<Int> get() = StateFlowHolder(frameFlow)

/** The player itself, under the name the track steps read its play state by (uiState.playback.isPlaying). */
val PlayController.playback: PlayController get() = this
val PlayController.isPlaying: StateFlow<Boolean> get() = playingFlow

// History callbacks: each record type's undo and redo steps send what changed to the engine.

/** A transform record was undone or redone (EditorRecordHandler 6). */
val EditorViewModel.transformUpdate: (UpdateTransformRecord) -> Unit get() = EditorRecordHandler(this, 6)
val EditorViewModel.transformRecordHandler: (UpdateTransformRecord) -> Unit get() = transformUpdate
val EditorViewModel.applyState: (UpdateTransformRecord) -> Unit get() = transformUpdate
val EditorViewModel.onUpdateTransform: (UpdateTransformRecord) -> Unit get() = transformUpdate

/** A video record was undone or redone (EditorRecordHandler 2). */
val EditorViewModel.layerVideoRecordHandler: (UpdateLayerVideoRecord) -> Unit get() = eventHandler

/** A time remapping curve edit marks the open edit while the remapping panel shows (EditorRecordHandler 2). */
val EditorViewModel.previewActiveFlow: StateFlow<Boolean> get() = evnoLiaState

/** The blend panel's state, which the undo of showing the blend modes clears (ClearStateLambda). */
val EditorViewModel.clearStateFlow: MutableStateFlow<LayerBlendUiState?> get() = layerBlendUiState

/** A track's visibility changed (its toggle, or its undo and redo): see onTrackVisibilityChanged. */
val EditorViewModel.remapStateLambda: (String, String, Int) -> Unit get() = { c, t, i -> onTrackVisibilityChanged(c, t, i) }
val EditorViewModel.layerEventHandler: (String, String, Int) -> Unit get() = remapStateLambda
val EditorViewModel.trackIndexAction: (String, String, Int) -> Unit get() = remapStateLambda

/** Pushes [record] with no callbacks (TrackMoveCoroutine). */
suspend fun HistoryManager.applyRecord(record: IHistoryRecord) = pushRecord(record)

// The track panel's use cases under the names the steps read them by.

/** Shows or hides a track (SwitchingProvider 17, the panel's toggleTrackVisibility). */
@Suppress("UNCHECKED_CAST")
val TrackPanelUseCases.updateSubLayerBindUseCase: Lazy<UpdateSubLayerBindUseCase>
    get() = toggleTrackVisibility as Lazy<UpdateSubLayerBindUseCase>

/** [hidden] is the visibility the track takes (ToggleTrackVisibilityLambda passes its visible flag). */
suspend fun UpdateSubLayerBindUseCase.updateSubLayerBind(compositionId: String, bindTrackId: String, index: Int, hidden: Boolean): Boolean =
    invoke(compositionId, bindTrackId, index, hidden)

/** Swaps two tracks (SwitchingProvider 18, the panel's changeTrackOrder). */
@Suppress("UNCHECKED_CAST")
val TrackPanelUseCases.swapLayerOrder: Lazy<SwapLayerOrderUseCase> get() = changeTrackOrder as Lazy<SwapLayerOrderUseCase>

suspend fun SwapLayerOrderUseCase.execute(compositionId: String, fromIndex: Int, toIndex: Int): Boolean = invoke(compositionId, fromIndex, toIndex)

/** The project's basic facts reported with a status (ProjectConfigApplyLambda). */
fun ProjectTracker.reportProjectBasicWith(config: ProjectConfig, status: ai.cyvevia.video.collect.gen.project_basic.project_status) =
    reportProjectBasic(config, status)

/** Splits a layer at a frame, giving the new layer's guid (SwitchingProvider 50, the panel's bindLayer). */
@Suppress("UNCHECKED_CAST")
val TrackPanelUseCases.splitLayerUseCase: Lazy<ai.cyvevia.video.editor.trackpanel.panel.usecase.BindLayerUseCase>
    get() = bindLayer as Lazy<ai.cyvevia.video.editor.trackpanel.panel.usecase.BindLayerUseCase>

suspend fun ai.cyvevia.video.editor.trackpanel.panel.usecase.BindLayerUseCase.bindLayer(frame: Int, layerGuid: String): String? =
    invoke(frame, layerGuid)

/** A new layer's entity enters the engine (the redo of adding it, PropertyChangeLambda). */
fun EditorViewModel.trackEntityMoveLambda(compositionId: String, layerGuid: String, select: Boolean) =
    trackEntityMove(compositionId, layerGuid, select)

/** The layer [layerGuid] was deleted (EditorRecordHandler 5): it is no longer selected, and its entity leaves the engine. */
fun EditorViewModel.onLayerDeleted(layerGuid: String) {
    if (currentLayer?.guid == layerGuid) clearSelection()
    deleteEntityById(layerGuid)
}

/** A new layer's entity enters the engine (the redo of adding it, EditorSaveCollector). */
val EditorViewModel.layerAddedHandler: suspend (String, String, Boolean) -> Unit
    get() = { compositionId, layerGuid, select -> trackEntityMove(compositionId, layerGuid, select) }

/**
 * A layer moved to another track (or the move was undone or redone): its entity moves to its
 * place there with its enabled state (TrackSelectionLambda, LayerVisibilityUpdateLambda).
 */
val EditorViewModel.refreshLayerUseCase: suspend (String, String, Boolean) -> Unit get() = trackEntityMove
val EditorViewModel.moveLayerVertical: suspend (String, String, Boolean) -> Unit get() = trackEntityMove

/** The text steps' repository (getTextUseCase().textRepository): the layer curve actions, which measure and write a text layer's text. */
class TextRepositories(
    val textRepository: app.curve.transform.DetainmentRepositoryImpl,
    /** The fonts' side (DownloadFontLambda): the font repository, the font explorer, and the writer that applies a font to a text layer. */
    val fontHandler: ai.cyvevia.video.editor.text.usecase.ComponentDelegate,
    val explorerHandler: TaggedHandler,
    val detainmentRepository: app.curve.transform.DetainmentRepositoryImpl,
)

fun EditorViewModel.getTextUseCase(): TextRepositories = textUseCase.emojiContentBundle.let {
    // The text writer (applyTextAnimation): the editing repository, the emoji repository that draws
    // the text's emoji, the content editor, the measuring holder and the project's settings.
    TextRepositories(app.curve.transform.DetainmentRepositoryImpl(
        it.editingProjectRepository!!, it.layerHandler!!.target as us.renbenix.cyvevia.repository.emoji.EmojiRepository,
        it.contentLayerEditUseCase, it.cameraHolder, it.projectManageRepository!!,
    ), textUseCase.fontResources, textUseCase.fontExplorerHandler, textUseCase.textContentBundle.let { fonts ->
        // The text content bundle: the font writer's repositories, content editor, measure and fonts.
        app.curve.transform.DetainmentRepositoryImpl(
            fonts.editingProjectRepository!!, fonts.projectManageRepository!!, fonts.contentLayerEditUseCase,
            fonts.cameraHolder, fonts.fontRepository!!,
        )
    })
}

/** The transform steps' use cases (TransformLayerLambda, trimOffsetUpdateLambda): skew, and rotation. */
val app.editor.layerinfo.LayerTransformUseCases.updateSkewRotationUseCase: app.editor.layerinfo.UpdateLayerSkewRotationUseCase get() = layerSkewAction
val app.editor.layerinfo.LayerTransformUseCases.layerSkewRotationUseCase: app.editor.layerinfo.UpdateLayerSkewRotationUseCase get() = layerRotationAction

// Disbanding a group (DisbandCompositionLambda) and its undo and redo move engine entities between
// the group and the composition that holds it.

/** The group's entity goes back into its parent and takes its layers' entities again (the undo of disbanding it). */
val EditorViewModel.moveEntitiesLambda: suspend (String, String, List<String>, Int) -> Unit
    get() = { parentGuid, compositionGuid, layerGuids, index -> MoveEntitiesLambda(this)(parentGuid, compositionGuid, layerGuids, index) }

/** The group's entity leaves and its layers' entities go into its parent (disbanding it, or the redo of it). */
val EditorViewModel.trackApplier: suspend (String, String, List<String>) -> Unit
    get() = { parentGuid, compositionGuid, layerGuids -> TrackApplyLambda(this)(parentGuid, compositionGuid, layerGuids) }

/** Inserts an entity (TrackApplyLambda's names for insertEntity's parameters). */
fun EditorViewModel.insertEntity(projectId: String, join: Boolean, clipId: String, position: Int?, isMainTrack: Boolean) =
    insertEntity(guid = projectId, asIndependent = join, trackId = clipId, position = position, tailClip = isMainTrack)

/** A composition of the project by guid (the export source of a pre-render). */
fun us.renbenix.cyvevia.repository.project.ProjectEditingRepository.findExportSource(compositionGuid: String): app.timeline2.CompositionLayer? =
    findComposition(compositionGuid)

/** The effects copied on the effect panel (UpdateLayerListLambda fills it from the selected layer). */
val EditorViewModel.filteredEffects: MutableStateFlow<List<app.timeline2.Effect>> get() = copiedEffects

/** The anchor step's use case (clipSyncLambda's frameSync.updateAnchorProvider). */
val app.editor.layerinfo.LayerTransformUseCases.updateAnchorProvider: Lazy<app.editor.layerinfo.UpdateLayerAnchorUseCase> get() = updateLayerAnchorLazy

/** The playhead frame, under the name the anchor step reads it by (uiState.playback.frameIndex). */
val PlayController.frameIndex: StateFlow<Int> get() = frameFlow

/** The selected layer, under the name the anchor step reads it by. */
val EditorViewModel.selectedLayerEvents: StateFlow<app.timeline2.Layer2?> get() = selectedLayer

/** Unbinds layers from the layer they are bound to (SwitchingProvider 22, the panel's unbindLayer). */
@Suppress("UNCHECKED_CAST")
val TrackPanelUseCases.unbindLayerUseCase: Lazy<ai.cyvevia.video.editor.trackpanel.panel.usecase.UnbindLayerUseCase>
    get() = unbindLayer as Lazy<ai.cyvevia.video.editor.trackpanel.panel.usecase.UnbindLayerUseCase>

suspend fun ai.cyvevia.video.editor.trackpanel.panel.usecase.UnbindLayerUseCase.unbindLayer(compositionId: String, layers: Set<String>): Boolean =
    unbindLayer(guid = compositionId, guidList = layers)

/** An unbind was done, undone or redone (UnbindLayerAction's history callback). */
fun EditorViewModel.applyUnbindLayerRecord(record: app.editor.history2.UnbindLayerRecord) = onUnbindRecordApplied(record)

// updateEntityParameter under the parameter names the steps call it with.
fun EditorViewModel.updateEntityParameter(compositionId: String, entityId: String, isRemove: Boolean) =
    updateEntityParameter(compositionId = compositionId, layerGuid = entityId, alignState = isRemove)

/** A dragged layer's entity goes to a track with an enabled state (the undo of the drag, EditorStateApplyLambda). */
val EditorViewModel.applyLayerState: suspend (String, String, Int?, Boolean?) -> Unit get() = moveLayerHandler

/** The editing session's current track holder (editorSession.getCurrentTrack()): the composition being edited. */
val EditorViewModel.editorSession: us.renbenix.cyvevia.repository.project.ProjectEditingRepository get() = projectEditingRepository

fun us.renbenix.cyvevia.repository.project.ProjectEditingRepository.getCurrentTrack(): app.timeline2.CompositionLayer? = getCurrentComposition()

/** The editor of the project's layers and effects (getProjectEditor().effectEditor). */
fun EditorViewModel.getProjectEditor(): TrackRenderer = trackRenderer
