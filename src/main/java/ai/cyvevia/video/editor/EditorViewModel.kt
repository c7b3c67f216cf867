package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.audio.usecase.AudioMixUseCase
import ai.cyvevia.video.editor.effect.importCustomFilter
import ai.cyvevia.video.editor.audio.usecase.SpeedAudioUseCase
import ai.cyvevia.video.editor.main.usecase.EditorFlags
import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.text.usecase.TextUseCases
import ai.cyvevia.video.editor.trackpanel.panel.usecase.BindLayerUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ImportVideoUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerMoveUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerDuplicator
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ProjectRepositoryHolder
import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackPanelUseCases
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.login.usecase.LoginPresets
import Y0.PresetUseCases
import ai.cyvevia.video.album.ResourcePickingModel
import ai.cyvevia.video.collect.gen.project_basic.ProjectBasic
import ai.cyvevia.video.collect.gen.project_basic.project_status
import android.content.Context
import app.collect.EventReporter
import appcontext.AppContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.gl.EncodingSession
import us.cyvevia.video.model.MediaBrief
import android.os.Bundle
import android.util.Size
import android.view.View
import app.cyvevia.convert.ColorResolver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.audio.points.AudioPointsManager
import app.editor.history.HistoryManager
import app.editor.layerinfo.LayerTransformUseCases
import app.evnolia.EditorHelper
import app.layer.VipRecordManager
import log.AppLogger
import app.player2.PlayController
import app.player2.UnityEffectBridge
import app.timeline2.CompositionLayer
import app.timeline2.BlendProperties
import app.blend.BlendModeProperty
import app.blend.EffectMode
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import app.timeline2.Layer2
import app.timeline2.Transform
import app.timeline2.VideoContent
import app.editor.history2.UpdateBlendModeRecord
import app.editor.history2.UpdateLayerVideoRecord
import app.editor.history2.UpdateTransformRecord
import app.keyframe2.BlendModeNameResolver
import ai.cyvevia.video.editor.player.EditorRenderController
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.Color
import ai.cyvevia.video.editor.history.IHistoryRecord
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import editing.EditorViewState
import effect.EffectPanelUseCase
import app.effect.curve.CurveCopyDependencies
import app.rewardvideo.FontListProvider
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import layerinfo.LayerInfoProcessor
import media.cache.MediaTagCache
import ruler.RulerHelper
import shape.ShapeUseCases
import app.curve.transform.EditorCoordinator
import app.curve.transform.CurveApplyValidator
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepository
import us.renbenix.unityae.UnityAeEngine
import us.renbenix.unityae.asAeEngineEntity
import us.renbenix.unityae.api.IUnityDataCallbackApi
import app.editor.timeline.PresetItemUIData
import com.renbenix.cyvevia.model.domain.LayerType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import app.editor.history2.ChangeTrackOrderRecord
import app.editor.history2.MoveLayerByDragRecord
import app.editor.history2.TrackVisibilityRecord
import app.editor.history2.AudioFadeInOutRecord
import app.editor.history2.ShowBlendModeRecord
import app.blend.ui.openBlendPanelState
import mapper.toLayerModel
import com.renbenix.cyvevia.model.domain.TrackType
import editing.trackIndexOf
import app.editor.history2.AudioVolumeRecord
import track.TrackHelper
import app.editor.history2.UnbindLayerRecord
import app.editor.history2.RestoreLayersRecord
import app.editor.history.util.withHistoryCallbacks
import capture.FrameCapture
import clipboard.CacheEntry
import app.timeline2.Effect
import app.timeline2.EffectProperty
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * The editor screen's view model (SwitchingProvider id 31). The constructor takes the
 * dependencies in the order the provider passes them. Much of its behaviour lives in the
 * top-level functions and small classes beside it (EntityMoveLambda, EditorExportCoroutine,
 * CameraLayerController, ...), which take the view model as their receiver or first argument and
 * read the members below; the members here hold the state those functions and the editor's
 * fragments read and write.
 *
 * Several parameters come from ActivityCImpl factory methods whose classes are not in the tree
 * (pointerHelper, editorState, trackRenderer, timeEditor, evnoLiaLazies, editorLayerController,
 * layerFactoryHelper, sessionState): their types are named after the provider. The provider's
 * playerSession is the UnityEffectBridge (FetchLayerAuxiliaryInfoUseCase takes the same provider
 * as its UnityEffectBridge).
 */
@HiltViewModel
class EditorViewModel @Inject constructor(
    val trackPanelViewModel: TrackPanelViewModel,
    val effectRepository: EffectRepository,
    private val dynamicMaterialRepositoryLazy: Lazy<DynamicMaterialRepository>,
    @JvmField val projectEditingRepository: ProjectEditingRepository,
    val projectManageRepository: ProjectManageRepository,
    val pointerHelper: PointerHelper,
    playController: PlayController,
    private val editorStateLazy: Lazy<EditorState>,
    val mediaExplorer: MediaExplorer,
    val rulerHelper: RulerHelper,
    private val audioMixUseCase: Lazy<AudioMixUseCase>,
    private val speedAudioUseCase: Lazy<SpeedAudioUseCase>,
    val compositionUseCaseProvider: UseCaseProvider,
    val trackPanelUseCases: TrackPanelUseCases,
    val layerTransformUseCases: LayerTransformUseCases,
    private val effectPanelUseCase: Lazy<EffectPanelUseCase>,
    private val layerMediaUpdater: Lazy<ImportVideoUseCase>,
    private val editorFlags: Lazy<EditorFlags>,
    private val layerMoveUseCase: Lazy<LayerMoveUseCase>,
    private val editorViewState: Lazy<EditorViewState>,
    val trackRenderer: TrackRenderer,
    private val bindLayerUseCase: Lazy<BindLayerUseCase>,
    private val layerReplaceUseCase: Lazy<LayerDuplicator>,
    private val repositoryHolderLazy: Lazy<ProjectRepositoryHolder>,
    val unityAeController: UnityEffectBridge,
    val audioPointsManager: AudioPointsManager,
    val renderController: EditorRenderController,
    val timeService: TimeEditor,
    private val trackLayoutUseCase: Lazy<CurveApplyValidator>,
    private val mappingSnapshotRepositoryLazy: Lazy<ProjectMediaMappingSnapshotRepository>,
    val mediaTagCache: MediaTagCache,
    val evnoLiaUseCases: EvnoLiaLazies,
    val editorLayerController: EditorLayerController,
    val vipRecordManager: VipRecordManager,
    val fontListLoader: FontListProvider,
    val presetHelper: PresetHelper,
    private val effectUseCases: Lazy<CurveCopyDependencies>,
    val editorHelper: EditorHelper,
    private val shapeUseCases: Lazy<ShapeUseCases>,
    val layerCopyUseCase: EditorCoordinator,
    val layerFactoryHelper: LayerFactoryHelper,
    val loginUseCase: Lazy<LoginPresets>,
    private val textUseCases: Lazy<TextUseCases>,
    private val layerInfoProcessor: Lazy<LayerInfoProcessor>,
    val sessionState: SessionState,
    private val blendModeUseCases: Lazy<BlendModeNameResolver>,
    val savedStateHandle: SavedStateHandle
) : BasePlayerViewModel(playController), IUnityDataCallbackApi {

    // ---------------------------------------------------------------------------------------
    // Dependencies under the names the split-out functions read them by. A Kotlin caller that
    // calls a getter as a function (getFps2(), getProjectId(), getHistoryManager(), ...) reads
    // the property instead; Java callers keep their getX() calls.

    /** The player controller handed to the base class. */
    val playbackController: PlayController get() = settings
    val playback: PlayController get() = settings

    val editorState: EditorState get() = editorStateLazy.get()
    val dynamicMaterialRepository: DynamicMaterialRepository get() = dynamicMaterialRepositoryLazy.get()
    val materialRepository: DynamicMaterialRepository get() = dynamicMaterialRepositoryLazy.get()
    val repositoryHolder: ProjectRepositoryHolder get() = repositoryHolderLazy.get()
    val mappingSnapshotRepository: ProjectMediaMappingSnapshotRepository get() = mappingSnapshotRepositoryLazy.get()
    val textUseCase: TextUseCases get() = textUseCases.get()
    val audioMixer: AudioMixUseCase get() = audioMixUseCase.get()
    val audioSpeedController: SpeedAudioUseCase get() = speedAudioUseCase.get()
    /** The blend mode use cases (the provider's blendModeUseCases). */
    val blendModeUseCaseSet: BlendModeNameResolver get() = blendModeUseCases.get()
    /** The layer blur edit, read as blurUseCases.get().variant (BlurDegreeLambda); the track use cases' blur editor. */
    val blurUseCases: Lazy<BlurUseCases> = Lazy { BlurUseCases(editorState.trackUseCases.blurEditor) }
    val effectPanelUseCases: EffectPanelUseCase get() = effectPanelUseCase.get()
    val shapeUseCaseSet: ShapeUseCases get() = shapeUseCases.get()
    val effectUseCaseSet: CurveCopyDependencies get() = effectUseCases.get()
    val layerInfo: LayerInfoProcessor get() = layerInfoProcessor.get()
    val trackLayout: CurveApplyValidator get() = trackLayoutUseCase.get()
    val layerMover: LayerMoveUseCase get() = layerMoveUseCase.get()
    val layerBinder: BindLayerUseCase get() = bindLayerUseCase.get()
    val layerReplacer: LayerDuplicator get() = layerReplaceUseCase.get()
    val mediaUpdater: ImportVideoUseCase get() = layerMediaUpdater.get()
    val flags: EditorFlags get() = editorFlags.get()
    val viewState: EditorViewState get() = editorViewState.get()

    /** The history of the edits; every split-out edit pushes its record here. */
    val historyManager: HistoryManager = HistoryManager(Lazy { trackUseCasesForHistory() })
    val effectService: HistoryManager get() = historyManager
    fun historyManager(): HistoryManager = historyManager

    /** Preview camera and observer camera handling. */
    val previewHelper: CameraLayerController by lazy { CameraLayerController(this) }

    // ---------------------------------------------------------------------------------------
    // Project state.

    /** The editor opens with the fragment's "project_config" argument; it cannot work without. */
    private val _projectConfigFlow = MutableStateFlow(
        requireNotNull(savedStateHandle.get<ProjectConfig>(KEY_PROJECT_CONFIG)) { "EditorViewModel needs $KEY_PROJECT_CONFIG" }
    )
    val projectConfigFlow: StateFlow<ProjectConfig> = _projectConfigFlow.asStateFlow()
    val project: StateFlow<ProjectConfig> get() = projectConfigFlow

    val projectId: String get() = projectConfigFlow.value.id
    fun currentProjectId(): String = projectConfigFlow.value.id

    /** Frames per second of the project. */
    val fps2: Int get() = projectConfigFlow.value.fps.value
    val fps: Int get() = fps2
    fun currentFps(): Int = fps2
    fun fps(): Int = fps2

    /** Microseconds per second: the time base of layer times. */
    fun timeBase(): Int = TIME_BASE_US

    fun updateProjectConfig(config: ProjectConfig) {
        _projectConfigFlow.value = config
        savedStateHandle[KEY_PROJECT_CONFIG] = config
    }

    /** The composition being edited; null while the root project is shown. */
    var currentCompositionId: String? = null

    /** The one mutex for every write to the project, so two edits never interleave. */
    val projectMutex = Mutex()
    val processingQueue = Mutex()
    val stateMutex = Mutex()
    val editMutex = Mutex()
    val selectionMutex = Mutex()
    val restoreMutex = Mutex()

    // ---------------------------------------------------------------------------------------
    // Selection.

    private val _selectedLayer = MutableStateFlow<Layer2?>(null)
    val selectedLayer: StateFlow<Layer2?> = _selectedLayer.asStateFlow()
    val selectedLayerFlow: StateFlow<Layer2?> get() = selectedLayer
    val currentLayerFlow: StateFlow<Layer2?> get() = selectedLayer
    val layerFlow: StateFlow<Layer2?> get() = selectedLayer
    val currentLayer: Layer2? get() = selectedLayer.value
    fun selectedLayer(): Layer2? = selectedLayer.value
    fun selectedClip(): Layer2? = selectedLayer.value

    /** Guid of the selected asset (layer or effect) on the preview; null when nothing is active. */
    @JvmField val activeAssetIdFlow = MutableStateFlow<String?>(null)

    fun setActiveAssetId(id: String?) {
        activeAssetIdFlow.value = id
    }

    /** What waits to be applied after the current edit: a transform type to open, or a material id being downloaded. */
    val pendingSelectionFlow = MutableStateFlow<Any?>(null)

    /** Multi-selection on the track panel (composition creation, GIF export). */
    val selectionState = MutableStateFlow<SelectionState?>(null)

    /** The selected adjust layer a preset is made from (its GIF preview), or null when none is selected. */
    fun findAdjustLayer(): Layer2? {
        val selected = selectionState.value?.list.orEmpty()
        return projectEditingRepository.getCurrentComposition()?.layers?.flatMap { it.layerList }
            ?.firstOrNull { it.type == LayerType.ADJUST && it.guid in selected }
    }

    val trackListMode = MutableStateFlow(TrackListMode.Normal)

    fun switchTrackListMode(mode: TrackListMode) {
        trackListMode.value = mode
    }

    fun changeTrackListMode(mode: TrackListMode) = switchTrackListMode(mode)

    /** Index of the track scrolled to on the track panel. */
    val trackScrollFlow = MutableStateFlow(0)

    fun setTrackZoom(index: Int) {
        trackScrollFlow.value = index
    }

    /**
     * The track panel's zoom state, which a tap on a clip reads (at states 0 and 1 a tap selects
     * nothing). It is not the playhead frame or track index that setTrackZoom passes on: its one
     * writer is EmitValueLambda (which nothing calls yet), and -1 stands until a state is emitted.
     */
    val trackZoomFlow = MutableStateFlow(-1)
    val trackZoomState: StateFlow<Int> get() = trackZoomFlow

    /**
     * Selects the layer with [layerId]: the selection flow takes the layer as it stands in the
     * current composition, and the asset id follows it.
     */
    fun selectLayer(layerId: String?) = selectLayer(layerId?.let { findLayerById(it) })

    fun selectLayer(layer: Layer2?) {
        _selectedLayer.value = layer
        activeAssetIdFlow.value = layer?.guid
    }

    fun clearSelection() = selectLayer(null as Layer2?)

    /** The engine entity [entityGuid] becomes the active asset (the undo/redo lambdas' selection). */
    fun selectEntity(entityGuid: String?) = setActiveAssetId(entityGuid)

    /**
     * Selects the layer (second argument) of the composition (first argument); with the third
     * argument the track panel scrolls to the track that holds it.
     */
    val selectLayerUseCase: suspend (String?, String?, Boolean) -> Unit = { compositionId, layerGuid, scroll ->
        val composition = compositionId?.let { projectEditingRepository.findComposition(it) }
        selectLayer(layerGuid?.let { composition?.findLayer(it) })
        val trackIndex = layerGuid?.let { guid -> composition?.layers?.indexOfFirst { it.getLayer(guid) != null } } ?: -1
        if (scroll && trackIndex >= 0) trackScrollFlow.value = trackIndex
    }

    /**
     * The composition being edited: the opened composition, or the project's root one. The
     * editing repository keeps it (its getCurrentComposition, which the editor's callers use).
     */
    fun getCurrentComposition(): CompositionLayer? = projectEditingRepository.getCurrentComposition()

    suspend fun getCurrentCompositionAsync(): CompositionLayer? = getCurrentComposition()

    fun findLayerById(layerId: String): Layer2? = getCurrentComposition()?.findLayer(layerId)

    // ---------------------------------------------------------------------------------------
    // The engine's entities mirror the project's layers.

    /** The Unity AE engine's entity calls. */
    val entityController: UnityAeEngine.EntityController
        get() = unityAeController.unityAeEngine.entityController

    /**
     * Pushes the parameters of the layer [layerGuid] of [compositionId] to its engine entity. The
     * history steps of effect edits call it with the layer and the effect instead
     * (updateEntityParameter(record.layerGuid, record.effectGuid, ...)): then the layer
     * [compositionId] of the current composition, which holds the effect, is sent. With [alignState]
     * the selection takes the layer as sent when it is the selected one (the effect panel reads it).
     */
    fun updateEntityParameter(compositionId: String, layerGuid: String, alignState: Boolean, isRecursive: Boolean = false) {
        val layer = projectEditingRepository.findComposition(compositionId)?.findLayer(layerGuid)
            ?: findLayerById(compositionId)?.takeIf { it.effects.orEmpty().any { effect -> effect.guid == layerGuid } }
            ?: return
        entityController.updateEntityParameter(layer.asAeEngineEntity(fps2), isRecursive)
        if (alignState && activeAssetIdFlow.value == layer.guid) {
            selectLayer(layer)
        }
    }

    /** Re-sends the whole entity of the layer [layerGuid] of the current composition. */
    fun updateEntityFromLayer(layerGuid: String) {
        val layer = findLayerById(layerGuid) ?: return
        entityController.updateEntity(layer.asAeEngineEntity(fps2))
    }

    /**
     * Sends the start and duration of the layer [entityGuid] (in seconds) to its entity. With
     * [updateEntityList] the selection is refreshed too.
     */
    fun updateEntityTime(entityGuid: String, updateEntityList: Boolean, isRecursive: Boolean = false) {
        val layer = findLayerById(entityGuid) ?: return
        val fps = fps2.toDouble()
        entityController.updateEntityTime(entityGuid, layer.startFrame / fps, layer.frameCount / fps, isRecursive)
        if (updateEntityList && activeAssetIdFlow.value == entityGuid) {
            selectLayer(layer)
        }
    }

    fun setEntityEnabled(entityGuid: String, enabled: Boolean) {
        entityController.updateEntitiesEnable(listOf(entityGuid to enabled))
    }

    fun deleteEntityById(entityGuid: String) {
        entityController.deleteEntity(entityGuid)
    }

    /**
     * Inserts the entity of layer [trackId] into the parent entity [guid] (a composition or layer)
     * at [position]; [asIndependent] inserts it as an entity of its own rather than as a child
     * effect. [tailClip] appends when no position is known. The callers (TrackEntityMoveLambda,
     * layerMoveCoroutine, EditorActionLambda) pass the parent first, as the engine does.
     */
    fun insertEntity(guid: String, asIndependent: Boolean, trackId: String, position: Int?, tailClip: Boolean) {
        val layer = findLayerById(trackId) ?: return
        val index = position ?: if (tailClip) Int.MAX_VALUE else 0
        entityController.insertEntity(guid, layer.asAeEngineEntity(fps2), index, !asIndependent)
    }

    // ---------------------------------------------------------------------------------------
    // Edits of the selected layer: each writes the project under projectMutex, records the step
    // in the history and sends the layer to the engine.

    /** Sets the transform of [layerGuid]; [isUpdateCurve] marks a key-frame curve edit. */
    suspend fun setLayerTransform(layerGuid: String, oldTransform: Transform, newTransform: Transform, isUpdateCurve: Boolean) {
        val compositionId = getCurrentComposition()?.guid ?: return
        projectMutex.withLock {
            projectEditingRepository.updateProjectTemplate(compositionId, layerGuid, newTransform)
        }
        historyManager.pushRecordWithLambdas(
            UpdateTransformRecord(compositionId, layerGuid, oldTransform, newTransform, isUpdateCurve),
            EditorActionHandler(this),
            EditorStateCollector(this),
        )
        updateEntityParameter(compositionId, layerGuid, true)
    }

    // Transform panel edits (EditorTransformListener): each edits the selected layer at the playhead.

    /** Position in project pixels; [centered] takes the frame centre as the origin; [record] makes it a history step. */
    suspend fun changeLayerTypeAction(x: Int, y: Int, z: Int?, centered: Boolean, record: Boolean) =
        ApplyLayerChange(this, x, y, z, centered, record)()

    /** Rotation in degrees about z; x and y only for a 3D layer; [record] makes it a history step (trimOffsetUpdateLambda). */
    suspend fun trimOffsetUpdateAction(z: Int, x: Int?, y: Int?, record: Boolean) =
        trimOffsetUpdateLambda(z, x, y, this, record)

    /** Scale of the selected layer; [record] makes it a history step. */
    suspend fun clipSyncAction(x: Float, y: Float, record: Boolean) =
        ApplyPositionCoroutine(this, x, y, record).invoke()

    /** Skew and skew axis in degrees; [record] makes it a history step (TransformLayerLambda). */
    suspend fun transformLayerAction(x: Float, y: Float, record: Boolean) =
        TransformLayerLambda(this, x, y, record)()

    /** Anchor in layer pixels. */
    suspend fun applyPositionAction(x: Float, y: Float, record: Boolean) = clipSyncLambda(x, y, record)

    suspend fun blurDegreeAction(degree: ai.cyvevia.video.editor.transform.BlurDegreeUiType) = BlurDegreeLambda(this, degree)()

    /** Makes [type] the transform being edited. */
    suspend fun selectTransformAction(type: TransformUiType, frameIndex: Int) = SelectTransformAction(type, this).run()

    /** Applies the bezier curve to the key frame range of [type] around [frameIndex]. */
    suspend fun applyTransform(type: TransformUiType, frameIndex: Int): Unit = applyTransform(this, type, frameIndex)

    /** Copies the curve of [type] around the playhead. */
    suspend fun copyCurveAction(type: TransformUiType) = CopyCurveLambda(this, type, playProgress.value)()

    suspend fun resetTransformAction(type: TransformUiType) = ResetTransformAction(type, this)

    /** Adds a key frame of [type] at [frame]. */
    suspend fun selectKeyFrameAction(type: TransformUiType, frame: Int) = addTransformKeyFrame(this, type, frame)

    /** Removes the key frame of [type] at [frame]. */
    suspend fun transformKeyAction(type: TransformUiType, frame: Int) = RemoveTransformKeyFrameAction(this, type, frame)()

    /** Moves the key frame of [type] on the key frame track from [start] to [end]. */
    suspend fun updateUIAction(type: TransformUiType, start: Int, end: Int) = TransformUpdateLambda(this, type, start, end)

    /** The preset curve at [index] among the curves of [category], as the curve pickers list them. */
    fun getCurve(category: us.renbenix.cyvevia.repository.curve.Curve.Category, index: Int): us.renbenix.cyvevia.repository.curve.Curve? =
        buildCurveItems(category).getOrNull(index)

    /**
     * The preset curve of the key frame segment holding [frame] (counted from the layer start): its
     * category and its index among that category's curves; null outside a segment or for a curve
     * type that is no preset.
     */
    fun curveIndexAt(frame: Int, keyFrames: List<com.renbenix.cyvevia.model.domain.KeyFrame>): Pair<us.renbenix.cyvevia.repository.curve.Curve.Category, Int>? {
        val start = keyFrames.filter { it.frameIndex <= frame }.maxByOrNull { it.frameIndex } ?: return null
        if (keyFrames.none { it.frameIndex > frame }) return null
        val curve = us.renbenix.cyvevia.repository.curve.Curve.entries.firstOrNull { it.type == start.type } ?: return null
        return curve.category to buildCurveItems(curve.category).indexOf(curve)
    }

    /** Gives the key frame segment of [type] at the playhead the control points of the chosen preset curve. */
    suspend fun applyCurveAction(type: TransformUiType, category: us.renbenix.cyvevia.repository.curve.Curve.Category, index: Int) {
        val curve = getCurve(category, index) ?: return
        ReplaceTransformLambda(this, type, curve.toPair.first, curve.toPair.second)()
    }

    /** True while a panel holds an edit open, from a key frame track touch until the operation ends. */
    val processing = MutableStateFlow(false)

    fun setProcessing() {
        processing.value = true
    }

    fun setProcessingDone() {
        processing.value = false
    }

    // Time remapping panel edits (TimeRemappingCallback).

    /** Adds a speed key frame at [frameIndex] unless one is there. */
    /** The selected layer's video content as it was before the time remapping edit began (EvnoLiaKeyframeLambda). */
    var evnoLiaOriginalContent: VideoContent? = null

    suspend fun addEvnoLiaKeyFrame(frameIndex: Int) = EvnoLiaKeyFrameAdder(this, frameIndex).run()

    /** Deletes the speed key frame at the playhead. */
    suspend fun deleteEvnoLiaKeyFrame() = DeleteEvnoLiaKeyFrameAction(this)()

    /** Freezes ([freezeFrame]) or unfreezes the frame at the playhead. */
    suspend fun applyFreezeFrame(freezeFrame: Boolean) = FreezeFrameSwitchAction(this, freezeFrame).run()

    /** The blend panel's curve actions on the selected layer's opacity: a preset curve, and the copied curve. */
    fun applyCurve(category: us.renbenix.cyvevia.repository.curve.Curve.Category, index: Int) {
        viewModelScope.launch { CurveApplier(this@EditorViewModel, category, index)() }
    }

    fun pasteCurve() {
        viewModelScope.launch { PasteCurveAction(this@EditorViewModel).run() }
    }

    /** Sets the blend properties (opacity, mode and their key frames) of [layerGuid]. */
    suspend fun setKeyFrameRange(layerGuid: String, oldBlend: BlendProperties, newBlend: BlendProperties, isUpdateCurve: Boolean) {
        val compositionId = getCurrentComposition()?.guid ?: return
        projectMutex.withLock {
            projectEditingRepository.updateLayerContent(compositionId, layerGuid, newBlend)
        }
        historyManager.pushRecord(UpdateBlendModeRecord(compositionId, layerGuid, oldBlend, newBlend, isUpdateCurve))
        updateEntityParameter(compositionId, layerGuid, true)
    }

    // Blend panel (BlendPanelController): the selected layer's mode and opacity key frames.

    /** The blend of the selected layer when the open opacity drag began (its history step's old state). */
    private var blendDragStart: BlendProperties? = null

    /** The blend panel's open tab, and whether its opacity curve editor is shown. */
    val blendPage = MutableStateFlow(0)
    val blendCurveVisible = MutableStateFlow(false)

    /** The blend panel's mode list (an EditorState: the layer's category with its modes), set by TextStateCoroutine while the panel is open. */
    val blendModeState = MutableStateFlow<Any?>(null)

    /** Whether layerBlendUiState follows the blend panel's inputs yet (from the panel's first opening, openBlendPanelState). */
    internal var blendStateFollowing = false

    /** The selected layer's opacity set to [percent] (0..100): at the playhead's key frame when it has key frames. */
    private fun Layer2.blendWithOpacity(percent: Int): BlendProperties {
        val opacity = percent.coerceIn(0, 100) / 100f
        val keys = blend.opacity.keyFrames
        if (keys.isEmpty()) return blend.copy(opacity = EffectMode(opacity))
        val frame = playProgress.value - startFrame
        val key = keys.firstOrNull { it.frameIndex == frame }
        val newKeys = if (key != null) keys.map { if (it === key) it.copy(value = FloatPropertyValue(opacity)) else it }
        else (keys + KeyFrame(frameIndex = frame, value = FloatPropertyValue(opacity))).sortedBy { it.frameIndex }
        return blend.copy(opacity = EffectMode((blend.opacity.value as FloatPropertyValue).value, newKeys))
    }

    /** Saves [newBlend] on the selected layer as one history step. */
    private fun commitBlend(newBlend: (Layer2) -> BlendProperties?) {
        val layer = selectedLayer.value ?: return
        val blend = newBlend(layer) ?: return
        if (blend == layer.blend) return
        viewModelScope.launch { setKeyFrameRange(layer.guid, layer.blend, blend, false) }
    }

    /** The opacity seek bar moving: the opacity follows at once; the history step comes with [applyBlendAlpha]. */
    private fun setBlendOpacityLive(progress: Int) {
        val layer = selectedLayer.value ?: return
        val compositionId = getCurrentComposition()?.guid ?: return
        if (blendDragStart == null) blendDragStart = layer.blend
        val blend = layer.blendWithOpacity(progress)
        viewModelScope.launch {
            projectMutex.withLock { projectEditingRepository.updateLayerContent(compositionId, layer.guid, blend) }
            updateEntityParameter(compositionId, layer.guid, true)
        }
    }

    /** The panel's category tab tapped ([category] is the tab's tag, BlendPanelTabListener): the open tab, whose modes the list shows. */
    fun setBlendProgress(category: Int) {
        blendPage.value = category
        viewModelScope.launch { TrackModeLambda(category, this@EditorViewModel)() }
    }

    /** The opacity seek bar let go at [alpha]: saved as one step from the blend before the drag. */
    fun applyBlendAlpha(alpha: Int) {
        val layer = selectedLayer.value ?: return
        val old = blendDragStart ?: layer.blend
        blendDragStart = null
        val blend = layer.blendWithOpacity(alpha)
        if (blend == old) return
        viewModelScope.launch { setKeyFrameRange(layer.guid, old, blend, false) }
    }

    fun selectBlendMode(modeId: Int) = commitBlend { it.blend.copy(mode = BlendModeProperty(modeId)) }

    /** The opacity seek bar's last value while a drag is open (from [removeFrameBorders] to [normalizeBackdropFrames]). */
    private var blendDragAlpha: Int? = null

    /**
     * The opacity [alpha] (0..100) from the seek bar (SeekBarChangeHandler) or typed on the value
     * button (BlendPanelHandler, [fromSeekBar] false): during a drag it follows at once and the drag's
     * end saves it as one step; a typed value is saved at once.
     */
    fun toggleBlendMode(alpha: Int, fromSeekBar: Boolean) {
        if (blendDragStart == null) return applyBlendAlpha(alpha)
        blendDragAlpha = alpha
        setBlendOpacityLive(alpha)
    }

    /**
     * The opacity key frame at frame [fromFrame] dragged to [toFrame] (composition frames, as the
     * panel's key frame row shows them), unless one stands at [toFrame].
     */
    fun setRangeMode(fromFrame: Int, toFrame: Int) = commitBlend { layer ->
        val from = fromFrame - layer.startFrame
        val to = toFrame - layer.startFrame
        val keys = layer.blend.opacity.keyFrames
        if (from == to || keys.none { it.frameIndex == from } || keys.any { it.frameIndex == to }) return@commitBlend null
        val moved = keys.map { if (it.frameIndex == from) it.copy(frameIndex = to) else it }.sortedBy { it.frameIndex }
        layer.blend.copy(opacity = layer.blend.opacity.copy(null, moved) as EffectMode)
    }

    /** Adds an opacity key frame at the playhead (the blend panel's key frame button), holding the opacity there. */
    fun addBlendKeyframe() = commitBlend { layer ->
        val frame = playProgress.value - layer.startFrame
        val keys = layer.blend.opacity.keyFrames
        if (keys.any { it.frameIndex == frame }) return@commitBlend null
        val value = layer.blend.opacity.getValueAt(frame) as? FloatPropertyValue ?: return@commitBlend null
        val newKeys = (keys + KeyFrame(frameIndex = frame, value = value)).sortedBy { it.frameIndex }
        layer.blend.copy(opacity = layer.blend.opacity.copy(null, newKeys) as EffectMode)
    }

    /** Removes the opacity key frame at the playhead. */
    fun removeKeyframe() = commitBlend { layer ->
        val frame = playProgress.value - layer.startFrame
        val keys = layer.blend.opacity.keyFrames
        if (keys.none { it.frameIndex == frame }) return@commitBlend null
        layer.blend.copy(opacity = layer.blend.opacity.copy(null, keys.filter { it.frameIndex != frame }) as EffectMode)
    }

    /** Back to the normal mode and full opacity with no key frames. */
    fun reset() = commitBlend { BlendProperties() }

    /** Copies the opacity curve segment that starts at or before the playhead (its two key frames' controls) to [curveClipboard]. */
    fun copyCurveKeyFrames() {
        val layer = selectedLayer.value ?: return
        val frame = playProgress.value - layer.startFrame
        val keys = layer.blend.opacity.keyFrames
        val start = keys.lastOrNull { it.frameIndex <= frame } ?: return
        val end = keys.firstOrNull { it.frameIndex > start.frameIndex } ?: return
        curveClipboard.value = clipboard.CacheEntry(start.type, start.outControl, end.inControl)
    }

    /** A mode item tapped (BlendPanelHandler hands the item's id): the selected layer takes mode [modeId]. */
    fun currentPage(modeId: Int) = selectBlendMode(modeId)

    /** The opacity seek bar's drag began (SeekBarChangeHandler): the blend before it is the drag's step's old state. */
    fun removeFrameBorders() {
        blendCurveVisible.value = true
        blendDragStart = selectedLayer.value?.blend
    }

    /** The opacity seek bar's drag ended: its last value is saved as one step; [skipToEnd] also ends the panel's open edit. */
    fun normalizeBackdropFrames(skipToEnd: Boolean) {
        blendCurveVisible.value = false
        val alpha = blendDragAlpha
        blendDragAlpha = null
        if (alpha != null) applyBlendAlpha(alpha) else blendDragStart = null
        if (skipToEnd) setProcessingDone()
    }

    /** Sets the video content (trim, speed, crop, effects) of the video layer [layerGuid]. */
    suspend fun applyEffectUpdate(layerGuid: String, oldContent: VideoContent, newContent: VideoContent, isUpdateCurve: Boolean = false) {
        val compositionId = getCurrentComposition()?.guid ?: return
        projectMutex.withLock {
            projectEditingRepository.updateProjectOwner(compositionId, layerGuid, newContent)
        }
        historyManager.pushRecordWithLambdas(
            UpdateLayerVideoRecord(compositionId, layerGuid, oldContent, newContent, isUpdateCurve, false),
            { EditorEventForwarder(it, this).forward() },
            { EditorStateObserver(this)(it) },
        )
        updateEntityParameter(compositionId, layerGuid, true)
    }

    /**
     * Sends the layer [layerGuid] of [compositionId] to the engine again and, when it is the
     * selected one, refreshes the selection; [recursive] includes its children.
     */
    fun refreshLayer(compositionId: String, layerGuid: String, recursive: Boolean) {
        updateEntityParameter(compositionId, layerGuid, true, recursive)
    }

    /** A layer was unbound from its parent (CreateCompositionLambda): its entity takes its own parameters. */
    fun onLayerUnbound(compositionId: String, layerGuid: String, recursive: Boolean) {
        updateEntityParameter(compositionId, layerGuid, true, recursive)
    }

    /** An unbind was undone or redone: the layers' entities follow. */
    fun onUnbindRecordApplied(record: app.editor.history2.UnbindLayerRecord) {
        record.guids.forEach { updateEntityParameter(record.compositionId, it, true) }
    }

    // The layer edit tools (EditorLayerToolListener): each runs its job on the selected layer.

    /** A layer [guid] was moved in time (or the move undone/redone): its entity follows. */
    fun onLayerMoved(guid: String, direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) {
        updateEntityTime(guid, true)
    }

    val onMoveLayer: (String, ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) -> Unit = { guid, direction -> onLayerMoved(guid, direction) }
    val layerMoveCallback: (String, ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) -> Unit get() = onMoveLayer

    fun moveLayerToPointer(direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) {
        viewModelScope.launch(block = MoveLayerToPointerLambda(this, direction))
    }

    fun extendLayerToPointer(direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) {
        viewModelScope.launch { ai.cyvevia.video.editor.extendLayerToPointer(this@EditorViewModel, direction) }
    }

    fun cutLayerToPointer(direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) {
        viewModelScope.launch { CutLayerToPointerLambda(this@EditorViewModel, direction)() }
    }

    /**
     * Cuts the layer [layerGuid] at [frame]: START drops the part before the playhead (the media
     * starts that much later), END the part after it. A playhead outside the layer cuts nothing.
     */
    suspend fun cutToPointer(compositionId: String, layerGuid: String, frame: Int, direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection, fps: Int): Boolean {
        val layer = projectEditingRepository.findComposition(compositionId)?.findLayer(layerGuid) ?: return false
        val end = layer.startFrame + layer.frameCount
        if (frame <= layer.startFrame || frame >= end) return false
        val cut = if (direction == ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection.START) {
            val dropped = frame - layer.startFrame
            val content = when (val c = layer.content) {
                is VideoContent -> c.copy(offset = c.offset + dropped)
                is app.timeline2.AudioContent -> c.copy(offset = c.offset + dropped)
                else -> c
            }
            layer.copy(startFrame = frame, frameCount = end - frame, content = content)
        } else {
            layer.copy(frameCount = frame - layer.startFrame)
        }
        return projectEditingRepository.updateLayerOrder(compositionId, cut)
    }

    val selectedLayerHolder = StateFlowHolder(selectedLayer)
    val effectSelection by lazy { StateFlowHolder(selectedEffectFlow) }

    /** A layer was cut: its entity takes the new times. */
    val layerCutListener: (String, ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) -> Unit get() = onMoveLayer

    /** A cut was undone or redone: the selected layer's entity takes its times again. */
    fun undoCutLayer(direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) {
        selectedLayer.value?.let { onLayerMoved(it.guid, direction) }
    }

    fun redoCutLayer(direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) = undoCutLayer(direction)

    val editHistory: HistoryManager get() = historyManager

    /** The tools' split: the selected layer is split at the playhead (SplitLayerLambda). */
    fun splitLayer() {
        viewModelScope.launch { SplitLayerLambda(this@EditorViewModel)() }
    }

    /** The tools' copy: the selected layer is duplicated next to it (RemoveLayerCoroutine). */
    fun removeLayer() {
        viewModelScope.launch { RemoveLayerCoroutine(this@EditorViewModel)() }
    }

    fun moveDownCurrentLayer() {
        viewModelScope.launch { moveLayerDown(this@EditorViewModel) }
    }

    /** The layer bar's 3D button: turns 3D on or off for the current layer (EnableEntity3dLambda toggles it). */
    fun enableEntity3d(enable: Boolean) {
        viewModelScope.launch(block = EnableEntity3dLambda(this))
    }

    /** A video record was undone or redone: the layer's entity is sent again (EditorEventForwarder, EditorRecordHandler 2). */
    val eventHandler: (UpdateLayerVideoRecord) -> Unit = EditorRecordHandler(this, 2)

    /**
     * A colour is being picked from the preview (the colour absorber opened): the preview stops so
     * the picked frame stays still (a guess at the step's role).
     */
    fun markDirty() = pausePlayback()

    fun moveUpCurrentLayer() {
        viewModelScope.launch(block = MoveLayerUpCoroutine(this))
    }

    // Gestures on the preview (MonitorTransformListener).

    /** A gesture on the preview is under way: the selected layer's transform at its start is kept for the history. */
    fun startAutoSave() {
        if (transformEditState.value.second != null) return
        viewModelScope.launch { ClearLayerStateUpdate(this@EditorViewModel) }
    }

    /** The gesture ended: its transform change becomes one history step. */
    fun closePreviewState() {
        viewModelScope.launch { PreviewStateLoader(this@EditorViewModel, false).load() }
    }

    /** Moves the selected layer by ([dx], [dy]) at the playhead; [record] also makes it a history step. */
    fun applyPosition(dx: Float, dy: Float, record: Boolean) {
        val layer = selectedLayer.value ?: return
        val composition = getCurrentComposition() ?: return
        val frame = playProgress.value - layer.startFrame
        val transform = layer.transform.withTranslate(dx.toInt(), dy.toInt(), null, frame, true)
        viewModelScope.launch {
            if (record) {
                setLayerTransform(layer.guid, layer.transform, transform, true)
            } else if (trackRenderer.layerEdit.updateLayer(composition.guid, layer.guid, layer.copy(transform = transform))) {
                updateEntityParameter(composition.guid, layer.guid, true)
                selectLayer(layer.guid)
            }
        }
    }

    /** The cutout page's result: the layer takes the new cutout as one undoable step (the record holds both cutouts). */
    suspend fun saveCutoutRecord(record: ai.cyvevia.video.editor.cutout.record.CutoutRecord) {
        if (record.redo(editorState.trackUseCases)) {
            historyManager.pushRecordWithLambdas(record, CutoutRecordHandler(this), { CutoutRecordLambda(this)(it) })
        }
    }

    /** The layer the selected layer is bound to; null when it is bound to none. */
    val parentLayer: Layer2? get() = selectedLayer.value?.bind?.let { findLayerById(it) }

    /** Deletes the selected layer (the track tools' delete) as one undoable step. */
    fun deleteLayer() {
        val layer = selectedLayer.value ?: return
        val compositionId = getCurrentComposition()?.guid ?: return
        viewModelScope.launch {
            LayerRemover(this@EditorViewModel, compositionId, layer.guid)()
            clearSelection()
        }
    }

    /** Unbinds the layer [guid] from the layer it is bound to, as one undoable step (UnbindLayerAction). */
    fun unbindLayer(guid: String) {
        viewModelScope.launch { UnbindLayerAction(this@EditorViewModel, guid)() }
    }

    /** Puts the layer [layerGuid] of [compositionId] into the engine at its place in its track (a copy, or its redo). */
    val clipSyncUseCase: (String, String) -> Unit = { compositionId, layerGuid -> syncClip(compositionId, layerGuid) }

    fun clipSync(compositionId: String, layerGuid: String) = syncClip(compositionId, layerGuid)

    /**
     * The effect property of [effectGuid] on layer [layerGuid] went from [oldProperty] to
     * [newProperty] (a key frame value or its curve): one history step whose undo and redo send
     * the layer to the engine again.
     */
    suspend fun updateKeyframeValue(layerGuid: String, effectGuid: String, oldProperty: EffectProperty, newProperty: EffectProperty, flag: Boolean) {
        val compositionId = getCurrentComposition()?.guid ?: return
        historyManager.pushRecordWithLambdas(
            app.editor.history2.ReplaceEffectRecord(compositionId, layerGuid, effectGuid, oldProperty, newProperty, flag),
            EditorRefreshCollector(this),
            { LayerUpdateAction(it, this) },
        )
    }

    /**
     * Sets the curve of the key frame segment at the playhead on the selected effect property (the
     * effect panel's curve editor): the segment's first key frame gets [startControl] as its out
     * control, the next one [endControl] as its in control. False without a selected layer,
     * effect, property or segment, or when the save fails.
     */
    suspend fun applyKeyframeMove(startControl: android.graphics.PointF, endControl: android.graphics.PointF): Boolean {
        val layer = selectedLayer.value ?: return false
        val composition = getCurrentComposition() ?: return false
        val effect = selectedEffectFlow.value ?: return false
        val properties = effect.properties ?: return false
        val index = selectedPropertyIndex.value
        val property = properties.getOrNull(index) ?: return false
        val frame = playProgress.value - layer.startFrame
        val keyFrames = property.keyFrames.sortedBy { it.frameIndex }
        val start = keyFrames.indexOfLast { it.frameIndex <= frame }
        if (start < 0 || start + 1 >= keyFrames.size) return false
        val edited = keyFrames.toMutableList()
        edited[start] = edited[start].copy(outControl = android.graphics.PointF(startControl.x, startControl.y))
        edited[start + 1] = edited[start + 1].copy(inControl = android.graphics.PointF(endControl.x, endControl.y))
        val updated = effect.copy(properties = properties.toMutableList().also { it[index] = property.copy(keyFrames = edited) })
        if (!projectEditingRepository.updateProjectState(composition.guid, updated)) return false
        updateEntityParameter(composition.guid, layer.guid, true)
        return true
    }

    /** The selected effect property as it was when a curve drag began: the undo value of the drag's history step. */
    private var editStartProperty: EffectProperty? = null

    /** The selected effect's property [target] (the one at the selected index when null), as saved now. */
    private fun currentEffectProperty(target: app.effects.EffectPropertyUI?): EffectProperty? {
        val selected = selectedEffectFlow.value ?: return null
        val effect = getCurrentComposition()?.findEffect(selected.guid) ?: selected
        return if (target == null) effect.properties?.getOrNull(selectedPropertyIndex.value) else effect.findProperty(target.key, target.packageGuid)
    }

    /**
     * A drag began (curve handles, EditorActionDispatcher 6) or goes on (a property slider,
     * EditorFragmentAction2 6): the property's value before the drag is kept, once per drag.
     */
    suspend fun handleItemFeatureUpdate(target: app.effects.EffectPropertyUI?) {
        if (editStartProperty == null) editStartProperty = currentEffectProperty(target)
    }

    /** A drag ended (curve handles or a slider): the change since its start becomes one history step. */
    fun requestSnapshot(target: app.effects.EffectPropertyUI? = null) {
        val old = editStartProperty ?: return
        editStartProperty = null
        val layer = selectedLayer.value ?: return
        val new = currentEffectProperty(target) ?: return
        if (new == old) return
        viewModelScope.launch { updateKeyframeValue(layer.guid, new.effectGuid, old, new, false) }
    }

    /** The effect key frame curve writer of the curve presets (ApplyCurveLambda's curveRuntime.clipboardManager). */
    val curveRuntime by lazy { EffectCurveRuntime(this) }

    /** The blend curve step's dependencies under the names CurveApplier reads them by. */
    val compositionStore: ProjectEditingRepository get() = projectEditingRepository
    val repositories by lazy { CurveSyncRepositories(BlendCurveSync(this)) }

    /** The layer [layerGuid]'s entity takes its saved values (CurveApplier's name for the step). */
    fun setLayerValue(compositionId: String, layerGuid: String, alignState: Boolean) =
        updateEntityParameter(compositionId, layerGuid, alignState)

    /** The blend (opacity curve) of [layerGuid] went from [oldBlend] to [newBlend]: saved, recorded, sent to the engine. */
    suspend fun applyCurveBlend(layerGuid: String, oldBlend: BlendProperties, newBlend: BlendProperties, isUpdateCurve: Boolean) =
        setKeyFrameRange(layerGuid, oldBlend, newBlend, isUpdateCurve)

    /** The curve solvers of the curve steps (the graph's LayoutSolver, SwitchingProvider id 62). */
    val compositionCacheLock = CompositionSolvers(Lazy { curve.LayoutSolver(org.apache.tika.fork.CompositeHelper(1)) })

    /**
     * The effect panel dragged a key frame of the selected property from frame [fromFrame] to
     * [toFrame] (composition frames, as its key frame row shows them): it moves there unless a key
     * frame already stands at [toFrame]; the layer's entity follows and the move is one history step.
     */
    suspend fun moveEffectKeyFrame(fromFrame: Int, toFrame: Int) {
        if (fromFrame == toFrame) return
        val layer = selectedLayer.value ?: return
        // The panel's key frame row shows composition frames; the property keys the layer's own.
        val from = fromFrame - layer.startFrame
        val to = toFrame - layer.startFrame
        val composition = getCurrentComposition() ?: return
        val effect = selectedEffectFlow.value?.let { composition.findEffect(it.guid) } ?: return
        val properties = effect.properties ?: return
        val index = selectedPropertyIndex.value
        val property = properties.getOrNull(index) ?: return
        if (property.keyFrames.none { it.frameIndex == from } || property.keyFrames.any { it.frameIndex == to }) return
        val moved = property.copy(keyFrames = property.keyFrames.map { if (it.frameIndex == from) it.copy(frameIndex = to) else it }.sortedBy { it.frameIndex })
        val updated = effect.copy(properties = properties.toMutableList().also { it[index] = moved })
        if (!projectEditingRepository.updateProjectState(composition.guid, updated)) return
        updateEntityParameter(composition.guid, layer.guid, true)
        updateKeyframeValue(layer.guid, effect.guid, property, moved, false)
    }

    /** The effect and the property index the curve editor works on, under the names the curve steps read them by. */
    val selectedEffect: StateFlow<app.timeline2.Effect?> get() = selectedEffectFlow
    val activeKeyPointFlow: MutableStateFlow<Int> get() = selectedPropertyIndex

    /**
     * A new layer [layerGuid] of [compositionId]: its entity goes into the composition's entity at
     * the layer's place among the other tracks' clips, and [select] makes it the active asset.
     */
    fun trackEntityMove(compositionId: String, layerGuid: String, select: Boolean) {
        if (select) setActiveAssetId(layerGuid)
        val index = editorState.clipIndexFinder().findClipIndexInOtherTracks(compositionId, layerGuid) ?: -1
        if (index != -1) insertEntity(compositionId, false, layerGuid, index, true)
    }

    /**
     * Adds the picked [medias] as a new layer at the playhead, using [frames] of them; [extra] is the explain flag (MediaLayerInserter).
     * As the media add step goes on after the use case: the new layer's entity goes in, and changeLayerIndex records the add for undo.
     */
    suspend fun addLayer(medias: List<Any?>, frames: IntRange, extra: Boolean): Any? =
        (trackPanelUseCases.editorCoordinator as? EditorCoordinator)
            ?.launchTransformUseCase(medias, playProgress.value, fps2, null, frames, extra)
            ?.also { layer ->
                val composition = getCurrentComposition()
                if (layer is Layer2 && composition != null) {
                    trackEntityMove(composition.guid, layer.guid, false)
                    changeLayerIndex(composition, layer, false)
                }
            }

    /**
     * The new layer [layer] of [composition] (the empty object's, ApplyEffectLambda): its entity
     * goes in, and the step is recorded for undo as the camera layer's is (commitNewLayer).
     */
    suspend fun addLayerToComposition(composition: CompositionLayer, layer: Layer2, select: Boolean) {
        trackEntityMove(composition.guid, layer.guid, select)
        commitNewLayer(composition, layer, select)
    }

    /**
     * After a new layer (the text entry's, CommitContentAction; a shape's, EditorLayerLoader) was
     * placed and its entity went in: it becomes the selected layer when [select], and the add is
     * recorded for undo as the camera layer's is (commitNewLayer).
     */
    suspend fun changeLayerIndex(composition: CompositionLayer, layer: Layer2, select: Boolean) {
        if (select) selectLayer(composition.findLayer(layer.guid) ?: layer)
        commitNewLayer(composition, layer, select)
    }

    /** The track panel's selection moves to the layer [layerGuid] (at [index] of its tracks). */
    fun updateTrackSelection(compositionId: String, multiSelect: Boolean, layerGuid: String, index: Int, scroll: Boolean) {
        if (!multiSelect) selectLayer(projectEditingRepository.findComposition(compositionId)?.findLayer(layerGuid))
    }

    private fun syncClip(compositionId: String, layerGuid: String) {
        val composition = projectEditingRepository.findComposition(compositionId) ?: return
        val track = composition.layers?.firstOrNull { it.getLayer(layerGuid) != null } ?: return
        val layer = track.getLayer(layerGuid) ?: return
        entityController.insertEntity(track.guid, layer.asAeEngineEntity(fps2), track.sortedLayers.indexOfFirst { it.guid == layerGuid }, false)
    }

    /** A text colour edit was undone or redone: the layer's entity takes the colour it now has (EditorRecordHandler 0). */
    val recordHandler: suspend (app.editor.history2.UpdateTextColorRecord) -> Unit =
        { EditorRecordHandler(this, 0)(it) }
    val textColorUpdateHandler: suspend (app.editor.history2.UpdateTextColorRecord) -> Unit get() = recordHandler

    /** A layer copy was undone: the copy [guid] leaves the engine. */
    fun layerCopiedCallback(guid: String) = deleteEntityById(guid)

    /** Loads the current composition into the engine again, after an edit that moved many layers. */
    fun reloadComposition() {
        getCurrentComposition()?.let { entityController.loadProject(it, false, fps2) }
    }

    /** The selected layers [layerGuids] of [parentGuid] were grouped into [compositionGuid], which becomes the selected layer. */
    fun onCompositionCreated(parentGuid: String, compositionGuid: String, layerGuids: List<String>, index: Int) {
        reloadComposition()
        selectionState.value = null
        selectLayer(compositionGuid)
    }

    suspend fun undoCompositionCreation(record: app.editor.history2.RestoreLayersRecord) = SaveRequestCollector(this).collect(record)

    /**
     * The layers [layerGuids] of the group [compositionGuid] are back in [parentCompositionId] (the
     * undo of grouping them): the engine loads the composition again and the group is no longer selected.
     */
    fun restoreLayers(parentCompositionId: String, compositionGuid: String, layerGuids: List<String>, maxOrder: Int) {
        reloadComposition()
        clearSelection()
    }

    fun redoCompositionCreation(record: app.editor.history2.RestoreLayersRecord) {
        reloadComposition()
        selectLayer(record.targetComposition.guid)
    }

    // ---------------------------------------------------------------------------------------
    // Playback.

    val isMutedFlow = MutableStateFlow(false)
    var pendingFrame: Int? = null
    var frameIndex: Int = 0

    /** Pauses the preview whatever the export status, and says so to the play button. */
    override fun pausePlayback() {
        settings.pause()
    }

    fun pausePreview() = pausePlayback()

    /** Size of the project's frames: its resolution. */
    fun getProjectSize(): Size =
        projectConfigFlow.value.let { Size(it.resolutionWidth, it.resolutionHeight) }

    /** Tells the engine the project size and the size it renders at. */
    fun updateProjectSize(width: Int, height: Int, renderWidth: Int, renderHeight: Int) {
        unityAeController.unityAeEngine.updateProjectSizeAndRenderSize(width, height, renderWidth, renderHeight)
    }

    /** Asks the engine for the frame [frame] (FrameTimingLambda queues its time). */
    override fun requestNextFrame(frame: Int, isPlaying: Boolean) {
        viewModelScope.launch { FrameTimingLambda(this@EditorViewModel, frame) }
    }

    // ---------------------------------------------------------------------------------------
    // Export.

    // At rest the status is OutputStatusLoading, as the base player's: an export sets
    // OutputStatusStarted while it runs (EditorExportCoroutine, ExportGifAction return on it).
    val outputStatusFlow = MutableStateFlow<OutputStatus>(OutputStatusLoading.instance)
    @JvmField val outputStatus: MutableStateFlow<OutputStatus> = outputStatusFlow
    val exportProgressFlow = MutableStateFlow(0)

    fun resetOutputStatus() {
        outputStatusFlow.value = OutputStatusLoading.instance
    }

    // ---------------------------------------------------------------------------------------
    // Effect and preset panels.

    /** Keys of the effect packages being downloaded. */
    val selectedKeysFlow = MutableStateFlow<Set<String>>(emptySet())
    val effectKeyFlow = MutableStateFlow<SelectedPackageInfo?>(null)
    val presetKeyFlow = MutableStateFlow<String?>(null)
    /** The preset being tried on the selected layer (the panel confirms or cancels it). */
    var presetApplyJob: preset.presenter.ApplyPresetPresenter? = null
    var reverseVideoJob: Job? = null
    /** The reverse job's progress in percent (DeliverEventHandler); -1 once it failed or was cancelled. */
    val reverseVideoProgress = MutableStateFlow(0)
    var effectState: Any? = null
    var pendingPresetState: Any? = null

    // ---------------------------------------------------------------------------------------
    // Errors and messages for the fragment.

    /** Messages the fragment shows (EditorFragment observes toastMessage). */
    private val _toastMessage = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val toastMessage = _toastMessage.asSharedFlow()

    /** The last error shown, until the screen has shown it (EditorEventCollector2 3). */
    val errorFlow = MutableStateFlow<ErrorUiState?>(null)

    /** Shows [message]; the level is logged with it. */
    fun showError(message: String, level: ErrorLevel = ErrorLevel.HIGH) {
        AppLogger.getInstance().log("EditorViewModel error [$level] $message")
        errorFlow.value = ErrorUiState(System.currentTimeMillis(), message, level)
        _toastMessage.tryEmit(message)
    }

    fun showMediumError(message: String) = showError(message, ErrorLevel.MEDIUM)

    // ---------------------------------------------------------------------------------------
    // Undo and redo.

    /** The history of the composition being edited; the buttons follow it (HistoryFlatMapCollector). */
    val compositionHistory = MutableStateFlow(app.editor.history.CompositionHistory("", historyManager))

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val undoRedoState: StateFlow<HistoryUiState> by lazy {
        compositionHistory
            .flatMapLatest { kotlinx.coroutines.flow.flow<HistoryUiState> { emitHistoryState(it.history, this@EditorViewModel) } }
            .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, HistoryUiState(false, false))
    }

    fun undo() {
        viewModelScope.launch { historyManager.undo() }
    }

    fun redo() {
        viewModelScope.launch { historyManager.redo() }
    }

    // ---------------------------------------------------------------------------------------
    // Screen state read by EditorFragment.

    /** Size of the preview container, set by the fragment after layout. */
    var previewSize: Size? = null

    val playProgress: StateFlow<Int> get() = settings.frameFlow
    val playingState: StateFlow<Boolean> get() = settings.playingFlow
    val durationState = MutableStateFlow(0)
    val projectRatio = MutableStateFlow(1f)
    val unlockMaskState = MutableStateFlow(false)
    val renderLoading = MutableStateFlow(false)
    val exportLoading = MutableStateFlow(false)
    val exportAvailable = MutableStateFlow(true)
    val vipFeatures = MutableStateFlow(false)
    val layerBoundingBoxUiState = MutableStateFlow<LayerBoundingBoxUiState?>(null)

    // Panels: true while the panel is to be shown.
    val effectPanelState = MutableStateFlow(false)
    val adjustPanelState = MutableStateFlow(false)
    val textPanelState = MutableStateFlow(false)
    val audioPanelState = MutableStateFlow(false)
    val transitionPanelState = MutableStateFlow(false)
    val maskPanelState = MutableStateFlow(false)
    val blendPanelVisible = MutableStateFlow(false)
    /** The blend panel's state for the selected layer (TabViewFactory 1 hands it to the panel). */
    val layerBlendUiState = MutableStateFlow<LayerBlendUiState?>(null)
    val transformPanelVisible = MutableStateFlow(false)
    val evnoLiaState = MutableStateFlow(false)
    val evnoLiaPanelVisible: StateFlow<Boolean> get() = evnoLiaState
    val colorPanelVisible = MutableStateFlow(false)
    val shapePanelVisible = MutableStateFlow(false)
    val effectFunctionVisible = MutableStateFlow(false)
    val presetPanelVisible = MutableStateFlow(false)
    val presetLoading = MutableStateFlow(false)
    /** The dynamic material (sticker) panel is open. */
    val dynamicMaterialPanelVisible = MutableStateFlow(false)
    val presetApplied = MutableStateFlow(false)

    /** Set once the login use case's presets are loaded (EditorInitialLoader). */
    var presetsLoaded = false

    /** The shape layer being edited: the selected layer when it is a shape. */
    fun editingShape(): Layer2? =
        selectedLayer.value?.takeIf { it.type == LayerType.VECTORS || it.type == LayerType.VECTOR_LINE }

    fun hideShapePanel() {
        shapePanelVisible.value = false
    }

    /** The dim layer laid over the editor while the mask panel is open; a tap on it closes the panel. */
    fun createMaskPanel(context: Context): View = View(context).apply {
        setBackgroundColor(ColorResolver.resolveColor(com.renbenix.cyvevia.uiwidget.R.color.trans_40))
        setOnClickListener { hideMaskPanel() }
    }

    fun hideMaskPanel() {
        maskPanelState.value = false
    }

    /** The effect package list (EffectPanelStateCollector): loading, its packages, or hidden (EffectPackageUiLoading). */
    val effectPackageUiState = MutableStateFlow<EffectPackageUiState>(EffectPackageUiLoading.instance)

    /** The effect package list closes: a back press while it shows, or its panel hid (EditorPanelCallbacks.showLoading). */
    fun hideEffectPackageList() {
        effectPackageUiState.value = EffectPackageUiLoading.instance
    }

    /** The effect whose parameters are expanded in the effect panel; null when all are collapsed. */
    val selectedEffectId = MutableStateFlow<String?>(null)

    fun selectEffect(effectGuid: String) {
        selectedEffectId.value = effectGuid
    }

    /** The effect panel's eye: shows or hides the effect [effectGuid] of the selected layer. */
    suspend fun setEffectEnabled(effectGuid: String, enabled: Boolean) = TrackAddCoroutine(this, effectGuid, enabled).add()

    /** The effect [effectGuid] was shown or hidden: its entity follows, and the selected layer is read again for the panel. */
    fun updateEffectVisibility(effectGuid: String, visible: Boolean) {
        setEntityEnabled(effectGuid, visible)
        currentLayer?.guid?.let { selectLayer(it) }
    }

    /** The effect panel's drag: the effect [fromGuid] takes the place of [toGuid] (ClipMoveLambda). */
    suspend fun moveEffect(fromGuid: String, toGuid: String) = ClipMoveLambda(this, fromGuid, toGuid)()

    /** The effects [effectGuids] left their layer: their entities leave the engine. */
    val onEffectsRemoved: (List<String>) -> Unit = { effectGuids -> effectGuids.forEach { deleteEntityById(it) } }
    val effectPlacedCallback: (List<String>) -> Unit get() = onEffectsRemoved

    /**
     * The effect [effectGuid] of package [effectKey] is on layer [layerId] (a pick of the effect package
     * list, a swap, an undone removal): its entity goes back under the layer's, the package is no longer
     * pending, and the list marks it (ApplyEffectPackageCoroutine: "the effect list is updated").
     */
    fun placeEffect(compositionId: String, effectKey: String, effectGuid: String, layerId: String) {
        presetKeyFlow.update { if (it == effectKey) null else it }
        markEffectPackage(effectKey)
        val layer = projectEditingRepository.findComposition(compositionId)?.findLayer(layerId) ?: return
        val index = layer.effects?.indexOfFirst { it.guid == effectGuid }?.takeIf { it >= 0 } ?: return
        val effect = layer.effects?.getOrNull(index) ?: return
        val start = layer.startFrame.toDouble() / fps2
        val duration = layer.frameCount.toDouble() / fps2
        entityController.insertEntity(layerId, effect.asAeEngineEntity(start, duration, fps2), index, true)
    }

    /** Pastes the copied effects, as new effects, onto the selected layer (EditorActionDispatcher 13). */
    suspend fun pasteClip() {
        val layer = selectedLayer.value ?: return
        val composition = getCurrentComposition() ?: return
        val effects = copiedEffects.value.map { it.copy(guid = java.util.UUID.randomUUID().toString()) }
        if (trackRenderer.layerRenderer.applyEffects(null, composition.guid, layer.guid, effects) == true) {
            updateEntityParameter(composition.guid, layer.guid, true, true)
            selectLayer(layer.guid)
        }
    }

    /** The key frame curve last copied on the effect panel (EditorActionDispatcher 9). */
    val curveClipboard = MutableStateFlow<clipboard.CacheEntry?>(null)

    /** The effects last copied on the effect panel, in the selected layer's order. */
    val copiedEffects = MutableStateFlow<List<app.timeline2.Effect>>(emptyList())

    fun copyEffects(effectGuids: List<String>) {
        viewModelScope.launch(block = UpdateLayerListLambda(this, effectGuids))
    }

    fun onEffectParamCollapsed() {
        selectedEffectId.value = null
    }

    /** The property tab selected in the effect panel's parameter list. */
    val selectedTab = MutableStateFlow(0)
    val selectedPropertyIndex: MutableStateFlow<Int> get() = selectedTab

    /** The expanded effect of the selected layer; null when none is expanded. */
    val selectedEffectFlow: StateFlow<app.timeline2.Effect?> by lazy {
        kotlinx.coroutines.flow.combine(selectedLayer, selectedEffectId) { layer, id -> layer?.effects?.firstOrNull { it.guid == id } }
            .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    }

    /**
     * A colour drag on an effect property: [Triple.second] is the property when the drag started
     * (RequestItemUpdater); cleared when the drag ends without an edit.
     */
    val propertySelectionFlow = MutableStateFlow(Triple<Boolean, app.timeline2.EffectProperty?, IHistoryRecord?>(false, null, null))
    /** The effect property edit under way (FilterEditCoroutine's name for it). */
    val propertyEditState: MutableStateFlow<Triple<Boolean, app.timeline2.EffectProperty?, IHistoryRecord?>> get() = propertySelectionFlow

    fun clearRequestItem() {
        propertySelectionFlow.value = Triple(false, null, null)
    }

    /** The text panel's hide button: the panel closes. */
    fun onPanelConfirm() {
        textPanelState.value = false
    }

    fun onPanelCancel() {
        textPanelState.value = false
    }


    // ---------------------------------------------------------------------------------------
    // More of the screen state EditorFragment reads and the requests it carries out.

    val selectedLayerState: StateFlow<Layer2?> get() = selectedLayer
    val projectConfig: StateFlow<ProjectConfig> get() = projectConfigFlow

    /** The project once loadProject has restored it; null before. */
    val projectLoaded = MutableStateFlow<ProjectConfig?>(null)

    /** A pick parked while the media permission is asked for; replayed when it is granted. */
    var pendingPick: ResourcePickingModel? = null
    val waitingPermission = MutableStateFlow(false)

    fun setWaitingPermission(waiting: Boolean) {
        waitingPermission.value = waiting
    }

    /** Picks the panels ask the fragment to open; import asks with the media type only. */
    val pickMediaRequest = MutableSharedFlow<ResourcePickingModel>(extraBufferCapacity = 1)
    val pendingPickEvent = MutableSharedFlow<Int?>(extraBufferCapacity = 1)

    /** The "create preset" sheet to open, from a project shared back to the editor. */
    val createPresetEvent = MutableStateFlow<PresetCreation?>(null)

    /** The "create preset" sheet: shown, creating, or closed (null). */
    val editorBase = MutableStateFlow<EditorBase?>(null)
    val loadingState: MutableStateFlow<EditorBase?> get() = editorBase

    /**
     * Colour drags under way on the colour panel (shape, text, audio tint): [Triple.second] is the
     * colour when the drag started; when it ends [Triple.first] turns true with the drag's history
     * record in [Triple.third], which goes into the history.
     */
    val colorState = MutableStateFlow(Triple<Boolean, Color?, IHistoryRecord?>(false, null, null))
    val colorPickerState: MutableStateFlow<Triple<Boolean, Color?, IHistoryRecord?>> get() = colorState
    val textColorApplyState = MutableStateFlow(Triple<Boolean, Color?, IHistoryRecord?>(false, null, null))
    val backgroundColorState = MutableStateFlow(Triple<Boolean, Color?, IHistoryRecord?>(false, null, null))

    /** The same two-step edits on the selected layer's transform, blend and video content. */
    val transformEditState = MutableStateFlow(Triple<Boolean, Transform?, IHistoryRecord?>(false, null, null))
    val previewState: MutableStateFlow<Triple<Boolean, Transform?, IHistoryRecord?>> get() = transformEditState
    val clearFlow = MutableStateFlow(Triple<Boolean, BlendProperties?, IHistoryRecord?>(false, null, null))
    val pendingStateFlow = MutableStateFlow(Triple<Boolean, VideoContent?, IHistoryRecord?>(false, null, null))
    val _videoTripleFlow: MutableStateFlow<Triple<Boolean, VideoContent?, IHistoryRecord?>> get() = pendingStateFlow

    /** Pushes the record of each finished two-step edit into the history and clears its state. */
    private fun <T> pushWhenDone(state: MutableStateFlow<Triple<Boolean, T?, IHistoryRecord?>>) {
        viewModelScope.launch {
            state.collect { (done, _, record) ->
                if (done && record != null) {
                    historyManager.pushRecord(record)
                    state.value = Triple(false, null, null)
                }
            }
        }
    }

    private fun pushFinishedColorEdits() {
        pushWhenDone(colorState)
        pushWhenDone(textColorApplyState)
        pushWhenDone(backgroundColorState)
        pushWhenDone(transformEditState)
        pushWhenDone(clearFlow)
        pushWhenDone(pendingStateFlow)
    }

    /** The colour panel closed: no drag is under way any more. */
    fun resetBackgroundFlag() {
        backgroundColorState.value = Triple(false, null, null)
    }

    /** A custom filter (LUT) pick being turned into a filter. */
    val customFilterState = MutableStateFlow<CustomFilterState>(CustomFilterIdle)

    /** Where the LUT files of custom filters are written. */
    fun lutDirectory(): String = "${AppContext.getAppInstance().filesDir.absolutePath}/lut"

    /**
     * Waits for the engine to write the LUT of [cubeName] to [lutFile]; the custom filter made of
     * it is stored (importCustomFilter) and then ready.
     */
    suspend fun applyCustomFilter(lutFile: File, context: Context, resourcePath: String, cubeName: String) {
        renderController.lutGenerated.first { it }
        customFilterState.value = importCustomFilter(lutFile, context, cubeName) ?: CustomFilterIdle
    }

    // Panels the fragment closes on back.
    suspend fun closeEffectPanel() = effectPanelState.update { false }
    suspend fun closeTransformPanel() {
        transformPanelVisible.update { false }
        TransformTypeResetter(this).reset()
    }

    /**
     * The transform panel's state (TransformUiStateLambda): the selected layer's transform of the
     * type being edited (pendingSelectionFlow, set by the layer tools' transform and the panel's
     * tabs) at the playhead, as the project holds it after each edit; null while no transform type
     * is being edited. The fragment shows the panel with it (transformViewSync), and
     * transformPanelVisible follows it. The panel's curve is opened by its own curve button, so
     * the state asks for no curve editing.
     */
    val transformUiState: StateFlow<LayerTransformUiState?> by lazy {
        val property = combine(pendingSelectionFlow, selectedLayer, projectEditingRepository.observeProjects()) { type, layer, _ ->
            val transformType = type as? com.renbenix.cyvevia.model.domain.TransformType ?: return@combine null
            layer?.let { getCurrentComposition()?.findLayer(it.guid) }?.transform?.getProperty(transformType)
        }
        val uiState = TransformUiStateLambda(this)
        combine(playingState, playProgress, property, curveClipboard) { playing, frame, animated, clip ->
            uiState(playing, frame, animated, false, clip)
        }.onEach { transformPanelVisible.value = it != null }
            .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    }
    suspend fun closeBlendPanel() = blendPanelVisible.update { false }

    fun refreshEffectPanel() {
        effectFunctionVisible.value = effectPanelState.value
    }

    /** The speed panel: shown with its type (SpeedPanelShownUiState), or closed (SpeedPanelHiddenUiState). */
    val linearSpeedPanelState = MutableStateFlow<PanelUiState>(SpeedPanelHiddenUiState.INSTANCE)
    val speedPanelEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    fun openSpeedPanel(type: Int) {
        linearSpeedPanelState.value = SpeedPanelShownUiState(type)
    }

    /**
     * The speed dialog's options (SpeedOptionClickListener): [switchMode] is true once the user
     * confirmed leaving the layer's other speed mode; the panel's result replaces that mode.
     */
    fun openSpeedPanel(type: Int, switchMode: Boolean) = openSpeedPanel(type)

    /**
     * Opens the time remapping panel; [switchMode] as for [openSpeedPanel]. A video layer without
     * remap key frames gets its default ones first (selectedVideoLayerLambda: the clip's start and
     * end, and its trimmed media's), which the panel's edits then change.
     */
    fun openTimeRemappingPanel(switchMode: Boolean) {
        val layer = selectedLayer.value?.let { findLayerById(it.guid) }
        val video = layer?.content as? VideoContent
        if (layer != null && video != null) {
            viewModelScope.launch { selectedVideoLayerLambda(this@EditorViewModel, layer, video) }
        }
        evnoLiaState.value = true
    }

    /** The project's length in frames, under the name RemapStateLambda reads it by. */
    val totalVideoFrameCount: StateFlow<Int> get() = durationState

    /**
     * The time remapping panel's state (RemapStateLambda): the selected video layer's remap key
     * frames at the playhead, as the project holds them after each edit, while the panel shows
     * (evnoLiaState); null while it is hidden. The panel's curve is opened by its own button, so
     * the state asks for no curve editing; the copied curve is [curveClipboard]. The fragment hands
     * it to the panel (timeRemappingViewSync).
     */
    val timeRemappingUiState: StateFlow<LayerTimeRemappingUiState?> by lazy {
        val remapState = RemapStateLambda(this)
        combine(playProgress, playingState, evnoLiaState, selectedLayer, projectEditingRepository.observeProjects()) { frame, playing, shown, layer, _ ->
            val video = layer?.let { findLayerById(it.guid) }?.content as? VideoContent
            remapState(frame, EvnoLiaViewStateGroup(playing, shown, false, video), curveClipboard.value)
        }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    }

    suspend fun closeLinearSpeedPanel() = linearSpeedPanelState.update { SpeedPanelHiddenUiState.INSTANCE }

    /** False while the linear speed panel is open (LinearSpeedPanelFragment sets it). */
    var speedPanelClosed = true

    /** Re-mixes the project's audio into its PCM file, which exportAudioPcm then plays from the playhead. */
    inner class PcmRecorder {
        fun start() {
            viewModelScope.launch { prepareAudioMixer() }
        }
    }
    val pcmRecorder = PcmRecorder()

    /** The speed panel's slider was released on [speed]: the selected video layer plays at that linear speed. */
    fun setSelectedSpeed(speed: Double) {
        if (selectedClip()?.content !is VideoContent) return
        viewModelScope.launch { VideoScaleUpdate(this@EditorViewModel, speed.toFloat()) }
    }

    /** The layer [layerGuid] of the current composition goes to the engine again once retimed (VideoScaleUpdate): its entity, its time and the selection. */
    fun reloadLayer(layerGuid: String, recursive: Boolean) {
        updateEntityFromLayer(layerGuid)
        updateEntityTime(layerGuid, true, recursive)
    }

    /** Opened groups, innermost last; the fragment's back leaves one level at a time. */
    val groupNavigation = MutableStateFlow<GroupNavigation?>(null)

    /**
     * Opens the group level [depth] of the opened groups (null leaves them all): the composition
     * left open (the project's root one past the last group, as ProjectLoadLambda sets it) is the
     * edited one again, and the engine's root entity, as [openComposition] made the group's.
     */
    fun openGroupLevel(depth: Int?) {
        groupNavigation.update { nav -> if (depth == null || nav == null) null else nav.upTo(depth) }
        currentCompositionId = groupNavigation.value?.current?.compositionId ?: getCurrentComposition()?.guid
        currentCompositionId?.let { entityController.updateRootEntity(it) }
    }

    /** Opens the group [compositionId] (the innermost of [groupNavigation]) with the playhead at [frame] inside it. */
    suspend fun openComposition(frame: Int, compositionId: String, level: GroupLevel) {
        currentCompositionId = compositionId
        entityController.updateRootEntity(compositionId)
        settings.setFrame(frame)
    }

    /**
     * The entries of the bottom function list, in FunctionType's order; a tap goes to
     * EditorActionCallback 5 (pickers, panels, an empty object). Particles are not offered here.
     */
    val toolbarItems = MutableStateFlow(
        listOf(
            FunctionEntry(FunctionType.MEDIA, ai.cyvevia.video.R.string.edit_func_media, ai.cyvevia.video.R.drawable.icon_function_media),
            FunctionEntry(FunctionType.MUSIC, ai.cyvevia.video.R.string.edit_func_music, ai.cyvevia.video.R.drawable.icon_function_music),
            FunctionEntry(FunctionType.EFFECT, ai.cyvevia.video.R.string.str_effect, ai.cyvevia.video.R.drawable.icon_function_effect),
            FunctionEntry(FunctionType.TEXT, ai.cyvevia.video.R.string.edit_func_text, ai.cyvevia.video.R.drawable.icon_function_text),
            FunctionEntry(FunctionType.SHAPE, ai.cyvevia.video.R.string.edit_func_shape, ai.cyvevia.video.R.drawable.icon_function_shape),
            FunctionEntry(FunctionType.EMPTY_OBJECT, ai.cyvevia.video.R.string.edit_func_empty_object, ai.cyvevia.video.R.drawable.icon_function_empty_object),
            FunctionEntry(FunctionType.CAMERA, ai.cyvevia.video.R.string.edit_func_camera, ai.cyvevia.video.R.drawable.icon_function_camera),
            FunctionEntry(FunctionType.MATERIAL, ai.cyvevia.video.R.string.edit_func_material, ai.cyvevia.video.R.drawable.icon_function_material),
            FunctionEntry(FunctionType.SOUND_EFFECT, ai.cyvevia.video.R.string.edit_func_sound_effect, ai.cyvevia.video.R.drawable.icon_function_sound_effect),
        )
    )

    /**
     * Reports a step of an effect package (download begun, done, failed) as the effect panel
     * reports its actions: the source is the selected layer (OBJECT) or none (LAYER).
     */
    fun reportEffectPanelAction(
        type: com.renbenix.cyvevia.model.resource.EffectResourceType,
        categoryId: String,
        id: String,
        action: ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction.Action,
    ) {
        val subElementId = if (type == com.renbenix.cyvevia.model.resource.EffectResourceType.Effect) {
            ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction.SubElementId.EFFECT
        } else {
            ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction.SubElementId.FILTER
        }
        val source = if (selectedLayer.value != null) {
            ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction.Source.OBJECT
        } else {
            ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction.Source.LAYER
        }
        EventReporter.report(
            ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction.EditPanelActionData(
                "fx_panel_action", subElementId.value, source.value, categoryId, id, action.value,
            ),
            "edit_panel_action",
        )
    }

    /**
     * The function list's effect entry and the effect panel's add button: the effect panel opens,
     * and the effect package list with it, loading until the stored catalogue is read (unless it
     * was closed meanwhile).
     */
    fun resetOutputFlags() {
        effectPanelState.value = true
        effectPackageUiState.value = EffectPackageUiIdle.instance
        viewModelScope.launch { effectPackageUiState.compareAndSet(EffectPackageUiIdle.instance, effectPackageListState()) }
    }

    /**
     * The function list's material entry: the material library opens on its first category, and
     * the library's catalogue is synced from the ops material position (Overlay) into the database
     * that the panel lists (OfflineFirstMaterialLibRepository.updateMaterial).
     */
    fun showOverlayPanel() {
        selectedCategoryId.value = ""
        dynamicMaterialPanelVisible.value = true
        viewModelScope.launch { materialRepository.updateMaterial() }
    }

    /** The material and sound libraries' category (EditPanelCallback.onCategoryClicked); empty: the first one. */
    val selectedCategoryId = MutableStateFlow("")

    /** The material library's package that was added last (the combiner marks it installed). */
    val materialSelection = MutableStateFlow<SelectedPackageInfo?>(null)

    /** The material packages whose download failed (the combiner marks them failed). */
    val markedMaterialIds = MutableStateFlow<Set<String>>(emptySet())

    /** The sound-effect library is open (the function list's sound entry, [setUseSnapping]). */
    val soundPanelVisible = MutableStateFlow(false)

    /** The sound-effect library's sound being pre-listened; null when none plays. */
    val previewSoundId = MutableStateFlow<String?>(null)

    /**
     * Set by the search state (searchStateInitLambda, not built); while set, EditPanelCallback
     * hands a picked material to [materialDownload] instead of [downloadEffectIfNeeded].
     */
    var isSyncing = false

    /**
     * The sound-effect library's pre-listening player (PlayAudioLambda): the sound that it plays is
     * [previewSoundId] while it plays.
     */
    val audioPlayManager by lazy(LazyThreadSafetyMode.NONE) {
        ai.cyvevia.video.editor.material.manager.AudioPlayManager().apply {
            stateListener = { if (it != ai.cyvevia.video.editor.material.manager.AudioPlayState.PLAYING) previewSoundId.value = null }
        }
    }

    /** The pre-listened sound [soundId] is prepared and plays. */
    fun applySoundPackage(soundId: String) {
        previewSoundId.value = soundId
    }

    /** The pre-listened sound could not be played ([soundId] null): none plays. */
    fun updateSoundPackageAudioFile(soundId: String?) {
        previewSoundId.value = soundId
    }

    /** A material picked in the material library: downloaded when needed and added as a layer. */
    fun downloadEffectIfNeeded(categoryId: String, materialId: String) {
        viewModelScope.launch { AddLibraryMaterial(this@EditorViewModel, categoryId, materialId).addMaterial() }
    }

    /** A material picked while [isSyncing]: added as [downloadEffectIfNeeded] adds it. */
    fun materialDownload(categoryId: String, materialId: String) = downloadEffectIfNeeded(categoryId, materialId)

    /** A sound confirmed in the sound-effect library: downloaded when needed and added as an audio layer. */
    fun addAudioEffectToTrackView(sound: app.material.ui.AudioLibUi, categoryId: String) {
        viewModelScope.launch { AddLibraryMaterial(this@EditorViewModel, categoryId, sound.id).addSound() }
    }

    /** A sound's pre-listen button: the sound plays (downloaded first when needed), or stops when it plays. */
    fun playAudioIfNeeded(sound: ai.cyvevia.video.editor.material.model.IMaterialPackage, categoryId: String) {
        viewModelScope.launch { PlayAudioLambda(this@EditorViewModel, sound, categoryId) }
    }

    /** The pre-listened sound stops (a sound was added, or the library closed). */
    fun releaseAllHighlight(keep: Boolean) {
        if (!keep) audioPlayManager.stop()
    }

    /** The material library's confirm: it closes. */
    fun confirmOverlaySelection() {
        dynamicMaterialPanelVisible.value = false
    }

    /** The material library ([FunctionType.MATERIAL]) or the sound-effect library was closed. */
    fun closeLibraryPanel(type: Int) {
        if (type == 0) {
            audioPlayManager.stop()
            soundPanelVisible.value = false
        } else {
            dynamicMaterialPanelVisible.value = false
        }
    }

    /** The packages that a library panel shows for the first time: each is reported as shown. */
    fun applyPackagesByType(categoryId: String, packages: List<ai.cyvevia.video.editor.material.model.IMaterialPackage>, type: FunctionType) {
        for (item in packages) {
            if (type == FunctionType.SOUND_EFFECT) {
                app.cyvevia.util.CommonUtils.reportSoundPanelAction(
                    ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction.Source.LAYER, categoryId, item.packageId,
                    ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction.Action.SHOW,
                )
            } else {
                app.effect.util.EffectUtils.reportOverlayPanelAction(
                    ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayPanelAction.Source.LAYER, categoryId, item.packageId,
                    ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayPanelAction.Action.SHOW,
                )
            }
        }
    }

    /** The function list's text entry: the text panel opens for the text layer being added. */
    fun showRewardUnlock() {
        textPanelState.value = true
    }

    /** The colour absorber: the callback gets the picked colour. */
    val colorAbsorberRequest = MutableSharedFlow<(android.graphics.Color) -> Unit>(extraBufferCapacity = 1)

    /** Interpolation: the fragment opens the page ([interpolationEvent], the source) or exports first. */
    val interpolationEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val interpolationRequest = MutableSharedFlow<Pair<VideoContent, String>>(extraBufferCapacity = 1)

    /** The interpolation page's result: the interpolated files replace the selected layer's video. */
    fun onInterpolationResult(result: Bundle, from: String) {
        val files = result.getStringArray("interpolation_video_result")?.toList()
        if (!files.isNullOrEmpty()) {
            viewModelScope.launch { ContentLoader(this@EditorViewModel, from, files).load() }
        }
    }

    /** The frame-rate or time-remap output of the selected layer (EditorFragment.startEvnoLiaInterpolation). */
    val outputController: OutputController by lazy { OutputController(this) }
    val outputTypeState = MutableStateFlow(OutputType.Project)
    val outputStatusState: MutableStateFlow<OutputStatus> get() = outputStatusFlow

    /** Export. */
    val exportOptions = MutableStateFlow(getProjectSize())

    /** Whether the export settings panel (OutputConfigView, opened by exportConfigBtn) is open. */
    val exportPanelVisible = MutableStateFlow(false)

    /** The export settings' canvas: the project's size, against which a larger export resolution is warned of. */
    fun customExportSize(): Size = getProjectSize()

    /**
     * The export settings' resolution [resolution]: stored in the project; the open config takes it
     * (the repository's open config, which this config follows from loadProject on), and the
     * settings show it and the export reads it (EditorHelper.getExportSize).
     */
    fun updateResolution(resolution: com.renbenix.cyvevia.model.domain.Resolution) {
        viewModelScope.launch {
            setProjectResolution(resolution)
        }
    }
    val exportResult = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val freeExportCount = MutableStateFlow(0)

    /** VIP purchase started from the editor: the fragment waits for [vipPurchaseResult]. */
    var waitingForVipPurchase = false
    val vipPurchaseResult = MutableStateFlow<Boolean?>(null)

    suspend fun onVipPurchased(isSvip: Boolean) {
        vipPurchaseResult.value = isSvip
        vipFeatures.value = false
    }

    /** Reports the project's status (exit, draft save, export) with its basic facts (ProjectConfigApplyLambda). */
    fun reportProjectStatus(status: project_status) {
        viewModelScope.launch { ProjectConfigApplyLambda(this@EditorViewModel, status)() }
    }

    /** Reports each layer of the project (its track, place, length, type and tools) with [status] (ProjectStatusCollector). */
    fun reportLayersUsageStatus(status: ai.cyvevia.video.collect.gen.project_layers_usage.project_status) {
        viewModelScope.launch { ProjectStatusCollector(this@EditorViewModel, status) }
    }

    fun reportProjectLayersStatus(status: ai.cyvevia.video.collect.gen.project_layers_usage.project_status) =
        reportLayersUsageStatus(status)

    /** Leaving the editor: the draft is saved, the preview stopped, and [onExit] navigates away. */
    suspend fun saveDraftOnExit() {
        projectEditingRepository.saveProject(projectId)
        ProjectCoverSaveLambda(this, null).invoke()
    }

    suspend fun stopPreview() = pausePlayback()

    suspend fun exitProject(onExit: () -> Unit) {
        withContext(Dispatchers.Main) { onExit() }
    }

    suspend fun releaseResources() = release()

    /** Builds the export (of the project when [record] is null, else of that composition). */
    fun export(record: CompositionLayer?) {
        viewModelScope.launch { EditorExportCoroutine(record, this@EditorViewModel).invoke(this) }
    }

    fun startExport() = export(null)

    /** The gallery entry of the last export; null before an export was saved. */
    var sourceUri: android.net.Uri? = null

    /** The encoder ended with the file at [path]: the file to save, or null when it was cancelled or failed. */
    fun processExportedFile(path: String?, canceled: Boolean, compositionId: String?, restoreSize: Boolean): String? {
        // The engine's frames come to the editor again (as the template export's end, AeSetupCallback, does).
        unityAeController.unityPlayer.setAeGLCallback(unityAeController)
        if (restoreSize) {
            val config = projectConfigFlow.value
            val preview = previewSize ?: getProjectSize()
            updateProjectSize(config.resolutionWidth, config.resolutionHeight, preview.width, preview.height)
        }
        return if (canceled) null else path
    }

    /** Where exports are written before they are saved to the gallery. */
    val exportDirectory: File
        get() = File(AppContext.getAppInstance().cacheDir, "export").apply { mkdirs() }

    @JvmName("exportDirectoryFile")
    fun getExportDirectory(): File = exportDirectory

    /**
     * Frame [frame] of the project is drawn ([first]: the export's first frame). While an export
     * runs (OutputStatusStarted) the encoder asks for it: the engine renders it for the export, handing
     * its pixels over when the encoder takes buffers (as the template export's draw block,
     * ResultCallbackHandler 0, asks); else it is the preview's next frame.
     */
    fun drawFrame(frame: Int, first: Boolean = false) {
        if (outputStatusFlow.value != OutputStatusStarted.instance) return requestNextFrame(frame, false)
        unityAeController.unityAeEngine.renderFrame(
            frameToTime(frame, fps2), true,
            unityAeController.encoderSession.inputMode == ai.cyvevia.video.avcodec.EncoderInputMode.BUFFER_MODE,
        )
    }

    /** Mixes the project's audio into AudioMixer.AUDIO_DIR/<composition guid>.pcm for the export (EditorExportCoroutine waits for it). */
    suspend fun prepareAudioMixer() {
        val composition = getCurrentComposition() ?: return
        // The project's length is its config's frame count (as loadComposition spans the player
        // with it); the root composition's own frameCount stays 0.
        val frames = projectConfigFlow.value.frameCount
        val mixer = audioMixController
        // A composition without frames has no audio: the job finds no sources and the mix is READY.
        val sources = if (frames > 0) mixer.collectAudioSources(composition, fps2, 0, frames, 1.0f, 0) else ArrayList<app.audio.mixer.AudioSource>()
        val output = app.audio.mixer.AudioMixer.AUDIO_DIR + "${composition.guid}.pcm"
        withContext(Dispatchers.IO) { app.audio.mixer.PcmMixJob(mixer, composition, output, sources, frames, fps2).run(this) }
    }

    /** The pre-rendered composition [compositionId] is done: the guid of the composition that holds it. */
    fun getParentGroupId(compositionId: String): String? {
        val root = getCurrentComposition() ?: return null
        if (root.layers.orEmpty().any { it.getLayer(compositionId) != null }) return root.guid
        var parent: String? = null
        root.forEachLayer { layer ->
            if (parent == null && layer is CompositionLayer && layer.layers.orEmpty().any { it.getLayer(compositionId) != null }) {
                parent = layer.guid
            }
        }
        return parent
    }

    /** Re-sends the layer (or composition) [guid] to its engine entity, with its children when [isRecursive]. */
    fun updateEntityDrawable(guid: String, isRecursive: Boolean) {
        val root = getCurrentComposition() ?: return
        val layer = if (root.guid == guid) root else root.findLayer(guid) ?: return
        entityController.updateEntityParameter(layer.asAeEngineEntity(fps2), isRecursive)
    }

    /**
     * Whether the running project export used one of the free exports: handed to the share page as
     * export_count_consumed once the export is done, then cleared (EditorEventCollector2).
     */
    var isAudioMuted: Boolean = false

    /** The preview's audio: the project's mixed PCM played from the playhead while the preview plays. */
    val audioPcmPlayer: app.player2.AudioPlayer get() = audioPlayer

    fun exportAudioPcm() {
        val composition = getCurrentComposition() ?: return
        val pcm = File(app.audio.mixer.AudioMixer.AUDIO_DIR + "${composition.guid}.pcm")
        if (!pcm.exists()) return
        audioPlayer.play(playProgress.value.toFloat() / fps2, 1f, pcm.path)
    }

    /**
     * Whether the pre-rendered video of the composition layer [guid] no longer matches it: its
     * length differs from the composition's (a guess: edits inside a locked composition change
     * its length or leave it without a pre-render).
     */
    fun isCompositionStale(guid: String): Boolean {
        val composition = findLayerById(guid) as? CompositionLayer ?: return false
        val info = (composition.content as? app.timeline2.CompositionContent)?.preRenderVideo?.videoInfo ?: return true
        return Math.round(info.duration * fps2) != composition.frameCount
    }

    fun updateExportProgress(progress: Int) {
        exportProgressFlow.value = progress
    }

    /**
     * The track list goes into [mode] (resetTrackStateLambda): with [recordHistory] the selected
     * layer becomes the only one selected (the preset's "more" picks its layer so), else the
     * selection empties; [clearQuery] also lets go of the selected layer.
     */
    fun updateTrackList(mode: TrackListMode, clearQuery: Boolean, recordHistory: Boolean) {
        viewModelScope.launch { resetTrackStateLambda(this@EditorViewModel, clearQuery, recordHistory, mode) }
    }

    /** The multi-selection and the track list's mode under the names resetTrackStateLambda updates them by. */
    val selectionFlow: MutableStateFlow<SelectionState?> get() = selectionState
    val trackModeFlow: MutableStateFlow<TrackListMode> get() = trackListMode

    /**
     * Writes the edited project to the database, then its cover when it has a track to draw it from.
     * The editor stays on the project, so an empty one is kept: ProjectCoverSaveLambda's discard of
     * a project with no track (its session's end, "discarded") belongs to the exit (saveDraftOnExit).
     */
    fun saveDraft() {
        viewModelScope.launch {
            projectEditingRepository.saveProject(projectId)
            if (!projectEditingRepository.getCurrentComposition()?.layers.isNullOrEmpty()) ProjectCoverSaveLambda(this@EditorViewModel, null).invoke()
        }
    }

    /**
     * Loads the login presets, then the project: the engine's answers come to this editor, the
     * project is the open one of the project repository, and its stored composition becomes the
     * edited one and loads into the engine.
     */
    suspend fun loadProject() {
        EditorInitialLoader(this).load()
        unityAeController.initUnityCallbacks()
        projectManageRepository.updateConfig(projectConfigFlow.value)
        // From here the open project's stored changes (its grid, preview level, cover) are the
        // editor's config too: ToggleGridLambda reads the grid flag it flips from this config.
        viewModelScope.launch {
            projectManageRepository.projectConfigFlow().collect { if (it.id == projectId) updateProjectConfig(it) }
        }
        projectEditingRepository.observeProject(projectId).first()?.let { loadComposition(it) }
        projectLoaded.value = projectConfigFlow.value
        // The project's audio is mixed once it is loaded, so the export gate finds the mix READY.
        pcmRecorder.start()
    }

    /**
     * The steps of a loaded project (as ProjectLoadLambda, another version's, lists them): the
     * engine renders the project's size at its preview level and plays at its frame rate, the
     * composition becomes the engine's entities, and the player and the time bar span its frames.
     */
    private fun loadComposition(composition: CompositionLayer) {
        val config = projectConfigFlow.value
        val width = config.resolutionWidth
        val height = config.resolutionHeight
        // The preview level scales the render size: 1280x720 at 0.5 renders 640x360.
        updateProjectSize(width, height, (width * config.previewLevel).toInt(), (height * config.previewLevel).toInt())
        val engine = unityAeController.unityAeEngine
        engine.updateEngineTargetFrameRate(120)
        engine.updateProjectFrameRate(config.fps.value)
        entityController.loadProject(composition, false, config.fps.value)
        settings.totalFrames = config.frameCount
        durationState.value = config.frameCount
        if (height > 0) projectRatio.value = width.toFloat() / height
        collectTrackUiState()
    }

    /**
     * The track panel's state (combineTrackUiState) from the account's VIP state, the
     * multi-selection, the selected asset, the edited composition's tracks (again after each edit),
     * the frame rate, the track list's mode, a recording flag (nothing in the editor records) and
     * the group opened on the tracks.
     */
    private fun collectTrackUiState() {
        val tracks = combine(projectLoaded, projectEditingRepository.observeProjects()) { _, _ -> getCurrentComposition()?.layers }
        val opened = groupNavigation.map { navigation ->
            val group = navigation?.current
            TrackCompositionInfo(group?.let { findLayerById(it.compositionId)?.frameCount }, group?.compositionId)
        }
        val sources: List<kotlinx.coroutines.flow.Flow<Any?>> = listOf(
            app.user.AccountSession.vipStateFlow,
            selectionState.map { it ?: SelectionState(emptySet(), 0L) },
            activeAssetIdFlow,
            tracks,
            projectConfigFlow.map { it.fps.value },
            trackListMode,
            kotlinx.coroutines.flow.flowOf(false),
            opened,
        )
        viewModelScope.launch {
            combine(sources) { it }.collect { values ->
                combineTrackUiState(kotlinx.coroutines.flow.FlowCollector { trackState().tracks.value = it }, values)
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Behaviour implemented by the split-out functions.

    /** Moves an entity to another track (drag on the track panel). */
    val moveLayerHandler: suspend (String, String, Int?, Boolean?) -> Unit =
        { source, target, trackIndex, enabled -> EntityMoveLambda(this, source, target, trackIndex, enabled) }

    suspend fun applyEffectMask(controlPoint1: android.graphics.PointF, controlPoint2: android.graphics.PointF) =
        EffectMaskLambda(this, controlPoint1, controlPoint2)

    // ---------------------------------------------------------------------------------------
    // Track list, layer tools and preset panel state.

    /** The track list's UI state (TrackUiCombiner builds it) and its zoom scale. */
    class TrackState(val tracks: MutableStateFlow<TrackUiState?>, val scale: MutableStateFlow<Float>)

    private val trackStateHolder = TrackState(MutableStateFlow(null), MutableStateFlow(1f))
    fun trackState(): TrackState = trackStateHolder

    /** The selected layer's tools for the layer tools bar; null hides it. */
    val layerPanel = MutableStateFlow<LayerFunctionListUiState?>(null)
    val layerFunctionListState: StateFlow<LayerFunctionListUiState?> get() = layerPanel

    /** The key frames of the selected layer, as the track panel draws them. */
    val keyframeState = MutableStateFlow<List<keyframe.KeyframeUi>>(emptyList())

    /** The presets the editor's preset panel lists, its save state and its one-off events. */
    val presetList = MutableStateFlow<List<PresetItemUIData>>(emptyList())
    val presetSaveState = MutableStateFlow<Result<String>?>(null)
    val presetEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Writes the render data the engine asks for. */
    val jsonMoshi: com.squareup.moshi.Moshi by lazy { com.squareup.moshi.Moshi.Builder().build() }

    /** Frames the engine asked for, by decoder key (EditorCoordinator.createDecoderInfo). */
    val videoFrameMap = ConcurrentHashMap<String, Any>()

    /** The engine asks for a layer's render data (RenderLayerJsonBuilder). */
    override fun updateUnityLayerData(guid: String, layerType: Int): String? {
        val composition = getCurrentComposition() ?: return null
        return runBlocking { renderLayerJsonBuilder(layerType, composition, guid, this@EditorViewModel) }
    }

    /** The engine asks for a video frame of a layer (ProcessTrackLambda). */
    override fun updateUnityVideoFrame(composedLayerId: String, time: Double, tid: Int, width: Int, height: Int): Boolean =
        runBlocking { ProcessTrackLambda(this@EditorViewModel, composedLayerId, time, tid, width, height).invoke(this) }

    // ---------------------------------------------------------------------------------------
    // Track panel operations (EditorTrackCallback) and play bar actions (PlayOperationClickHandler).
    // Each edit goes through its history record, which is pushed when the edit took.

    /** Adds [guids] to the multi-selection when [selected], else takes them out. */
    fun updateLayers(selected: Boolean, vararg guids: String) {
        viewModelScope.launch { SelectionUpdateCoroutine(this@EditorViewModel, arrayOf(*guids), selected).run() }
    }

    /** A tapped text layer opens the text panel on it. */
    suspend fun switchCurrentLayerForTextEdit() {
        textPanelState.value = true
    }

    /** In single-select mode the tapped layer [guid] becomes the mask of [current]. */
    suspend fun switchCurrentLayerByMask(guid: String, current: Layer2) {
        val composition = getCurrentComposition() ?: return
        val mask = composition.findLayer(guid) ?: return
        if (projectEditingRepository.updateLayerMask(composition.guid, current.guid, mask)) {
            updateEntityParameter(composition.guid, current.guid, true)
            switchTrackListMode(TrackListMode.Normal)
        }
    }

    /**
     * A knob drag on the track panel ended (EditorTrackCallback.onTrackMoved): the selected layer
     * takes the start [startFrame] and the length [frameCount] that the panel shows, on the panel's
     * track [trackIndex] (ExtendOrCutLayerAction; tracks change places through swapTracksById).
     */
    suspend fun swapLayers(startFrame: Int, frameCount: Int, trackIndex: Int?) =
        ExtendOrCutLayerAction(this, startFrame, frameCount, trackIndex).run()

    /** False while a knob edit is being written (ExtendOrCutLayerAction). */
    val isKnobEnabled = MutableStateFlow(true)

    /** The track list as a knob edit selects on it: a selected track is the one the panel scrolls to. */
    val trackListManager = app.editor.tracks.TrackListManager { setTrackZoom(it) }

    /** A layer [guid] was cut or extended by a knob: its entity takes the new times. */
    fun onLayerTrimmed(guid: String, direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) = onLayerMoved(guid, direction)

    /** A knob edit was undone or redone: the selected layer's entity takes its times again. */
    fun refreshLayerKnob(direction: ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection) = undoCutLayer(direction)

    /** Moves the track [fromGuid] to where the track [toGuid] is (SwapTracksLambda). */
    suspend fun swapTracksById(fromGuid: String, toGuid: String) = swapTracksLambda(fromGuid, toGuid)

    /** Two tracks of [compositionId] changed places (a swap, or its undo and redo): the engine loads the composition again. */
    fun onTracksSwapped(compositionId: String, fromIndex: Int, toIndex: Int) = reloadComposition()

    /** A layer dragged from [startFrame] to [newStartFrame], onto the track [toTrackIndex] when given. */
    suspend fun moveLayerByDrag(guid: String, toTrackIndex: Int?, startFrame: Int, newStartFrame: Int?) {
        val composition = getCurrentComposition() ?: return
        // As MoveLayerByDragTask: the track the layer came from is kept only for a move onto a track,
        // so the undo of a move in time only (toTrackIndex null) moves no clip between tracks.
        val record = MoveLayerByDragRecord(
            composition.guid, guid, startFrame, newStartFrame ?: startFrame,
            toTrackIndex?.let { composition.trackIndexOf(guid) }, toTrackIndex, false, null,
        )
        if (record.redo(editorState.trackUseCases) != false) {
            // As MoveLayerByDragTask: a move that took the layer's only track off (fewer tracks after
            // it), or past the last track from one above, is undone onto a track of its own.
            val before = composition.layers.orEmpty().size
            val after = getCurrentComposition()?.layers.orEmpty().size
            val from = record.fromTrackIndex
            val newTrack = from != null && (after < before || (after == before && toTrackIndex == before && from <= before))
            // The moved layer's entity (and the selection, when it is the selected layer) take its new times.
            updateEntityTime(guid, true)
            historyManager.pushRecordWithLambdas(
                record.copy(forceInsertNewTrack = newTrack),
                EditorStateApplyLambda(this),
                { moveLayerHandler(it.compositionId, it.layerGuid, it.toTrackIndex, it.layerEnable) },
            )
        }
    }

    /** The track [trackGuid] takes the visibility [visible] (the track panel passes the toggled state), as one undoable step. */
    suspend fun hideTracksLayers(visible: Boolean, trackGuid: String, type: TrackType) {
        kotlinx.coroutines.coroutineScope { ToggleTrackVisibilityLambda(type, visible, this@EditorViewModel, trackGuid)(this) }
    }

    /** A track's visibility changed (its toggle, or the undo or redo of it): its engine entity takes the track's state. */
    fun onTrackVisibilityChanged(compositionId: String, trackGuid: String, trackIndex: Int) {
        val tracks = projectEditingRepository.findComposition(compositionId)?.layers ?: return
        val track = tracks.find { it.guid == trackGuid } ?: tracks.getOrNull(trackIndex) ?: return
        setEntityEnabled(track.guid, track.enable)
    }

    /** Audio tracks changed while the preview plays: the project's audio is mixed again. */
    fun onAudioSynthesisRequested() = pcmRecorder.start()

    /** Writes the draft when there are edits to keep (something to undo). */
    fun autoSaveIfEnabled() {
        if (historyManager.canUndo.value) saveDraft()
    }

    /**
     * The sound-effect library opens ([enabled], the function list's sound entry) and its catalogue
     * is synced from the ops material position (Sound) into the database that it lists
     * (OfflineFirstMaterialLibRepository.saveMaterials), or closes (layer stepping).
     */
    fun setUseSnapping(enabled: Boolean) {
        if (enabled) selectedCategoryId.value = ""
        if (!enabled) audioPlayManager.stop()
        soundPanelVisible.value = enabled
        if (enabled) viewModelScope.launch { materialRepository.saveMaterials() }
    }

    /** Steps the playhead one frame back ([backward]) or forward. */
    fun handleFrameNavigation(backward: Boolean) {
        pausePlayback()
        settings.setFrame(settings.frameFlow.value + if (backward) -1 else 1)
    }

    /**
     * The play bar's play button: the editor's own toggle (AutoScrollCoroutine) plays at the
     * project's frame rate. PlaybackToggleLambda plays at exportScale, which only a player with a
     * configured output surface (cutout, motion blur) sets; the editor's stays 0, which never
     * moved the playhead.
     */
    fun togglePlay() {
        viewModelScope.launch(block = AutoScrollCoroutine(this@EditorViewModel))
    }

    /** Selects the layer before ([step] -1) or after (+1) the selected one in track order. */
    suspend fun selectAdjacentLayer(step: Int) {
        val layers = getCurrentComposition()?.layers?.flatMap { it.layerList } ?: return
        val index = layers.indexOfFirst { it.guid == selectedLayer.value?.guid }
        layers.getOrNull(if (index < 0) 0 else index + step)?.let { selectLayer(it) }
    }

    /** Sets the selected layer's volume from [volume] to [updatedVolume] as one undoable edit. */
    suspend fun updateVolume(volume: Int, updatedVolume: Int) = TrackMoveCoroutine(updatedVolume, volume, this).run()

    /** Sets the selected layer's audio fade in and out (seconds) as one undoable edit. */
    fun updateAuidoFadeInOutTime(fadeIn: Float, fadeOut: Float) {
        val layer = selectedLayer.value ?: return
        val old = layer.toLayerModel().audioInfo?.let { it.fadeInTime to it.fadeOutTime } ?: (0f to 0f)
        viewModelScope.launch { KeyframeRangeLambda(this@EditorViewModel, fadeIn to fadeOut, old)() }
    }

    /** The layer toolbar's EDIT (text layers): opens the text panel on the selected layer. */
    fun enterEditMode() {
        textPanelState.value = true
    }

    /** The blend panel edits the layer [layerId]: it becomes the selected one. */
    suspend fun loadBlendMode(layerId: String) {
        selectLayer(layerId)
    }

    /** Opens the blend panel on [layerId] of [composition]; the opening is a step of the history. */
    suspend fun showBlendModes(composition: CompositionLayer, layerId: String) {
        LayerBindLambda(this, composition, layerId)()
        openBlendPanelState(layerId)
        blendPanelVisible.value = true
    }

    /** The layer [layerGuid] of the current composition is sent to the engine again (the redo of showing its blend modes). */
    fun refreshLayer(layerGuid: String) = updateEntityFromLayer(layerGuid)

    /** The speed dialog's "details": asks the fragment to open the linear speed panel. */
    fun toEditSpeed() {
        speedPanelEvent.tryEmit(0)
    }

    /** The last screenshot shown over the preview (EditorEventCollector2); null when none. */
    val screenshotResult = MutableStateFlow<ScreenshotResult?>(null)

    /** Reads the next rendered frame back into a bitmap for [onCaptured] (the screenshot button). */
    fun captureScreenshot(onCaptured: (android.graphics.Bitmap?) -> Unit) {
        val size = previewSize ?: getProjectSize()
        unityAeController.imageState = capture.FrameCapture(size.width, size.height, onCaptured)
    }

    /** The video brief of [id]'s source file and the brief of its own audio, when it has one. */
    suspend fun fetchMediaBriefs(id: VideoContent): Pair<MediaBrief.VideoBrief?, MediaBrief.AudioBrief?> = FetchMediaBriefs(this, id)()

    /** The preset curves of [category] that the curve pickers offer, in declaration order. */
    fun buildCurveItems(category: us.renbenix.cyvevia.repository.curve.Curve.Category): ArrayList<us.renbenix.cyvevia.repository.curve.Curve> =
        us.renbenix.cyvevia.repository.curve.Curve.entries.filterTo(ArrayList()) { it.category == category }

    /** The time state a key frame track draws with: the playhead, the project's length and frame rate. */
    fun getRenderParams(): TrackHelper = TrackHelper(playProgress.value, projectConfigFlow.value.frameCount, fps2)

    /** The preview level and play state the play bar shows. */
    val mainUiState = MutableStateFlow(MainUiState())

    /** The frame labels' colour and mode; null before the project's labels are read. */
    val frameLabelState = MutableStateFlow<FrameLabelUiState?>(null)
    val frameLabel: MutableStateFlow<FrameLabelUiState?> get() = frameLabelState

    /** The label button switches between adding and removing frame labels. */
    fun toggleFrameLabel() {
        frameLabelState.update { it?.copy(isAddLabel = !it.isAddLabel) }
    }

    /** The observer camera panel is open. */
    val cameraPanelVisible = MutableStateFlow(false)

    private fun startCollectors() {
        // The layer tools bar offers the tools of the selected layer.
        viewModelScope.launch {
            selectedLayer.collect { layer ->
                layerPanel.value = layer?.let { app.util3.CommonUtils.createLayerFunctions(it.toLayerModel(), null) }
            }
        }
        pushFinishedColorEdits()
        viewModelScope.launch { StateCollectorLambda(this@EditorViewModel) }
        viewModelScope.launch { ViewModelStateContinuation(this@EditorViewModel) }
    }

    init {
        startCollectors()
        viewModelScope.launch { viewModelWarmupJob() }
    }

    init {
        // A LUT conversion that the engine ended lets the custom filter waiting for it go on (applyCustomFilter).
        viewModelScope.launch { unityAeController.lutConverted.collect { renderController.lutGenerated.value = true } }
    }

    /**
     * The material layers' use cases, each built on first use (the track use cases' TrackLayerController):
     * the preload's repositories ([bundleLazy]), the media import and the material layer of the overlay panel.
     */
    val rewardVideoGate: L0.TrackLayerController get() = editorState.trackUseCases.trackLayerController

    init {
        // The editor's resource preload (RepositoryLoadCoroutine): the material, effect, font,
        // particle and preset catalogues sync from the server while the project opens.
        viewModelScope.launch { RepositoryLoadCoroutine(this@EditorViewModel)() }
    }

    private fun trackUseCasesForHistory(): app.editor.history.TrackUseCases =
        editorState.trackUseCases

    // ---------------------------------------------------------------------------------------
    // What the editor fragment's callbacks and the monitor's buttons call.

    /** The effect panel's selected package; a tapped one is located in its list ([SelectedPackageInfo.needLocate]). */
    val selectedEffectPackage: StateFlow<SelectedPackageInfo?> get() = effectKeyFlow

    /** The effect search's text (applyEffectChange sets it from a package path). */
    val searchQueryFlow = MutableStateFlow("")

    /** The selected package tapped again in the effect panel: it is located in its list once more. */
    fun onEffectPackageReselected(effectPackage: ai.cyvevia.video.editor.effect.model.EffectPackageUI) {
        effectKeyFlow.value = SelectedPackageInfo(effectPackage.effectKey, true)
    }

    /** The item size in dp that the panel's lists lay their items out at. */
    val itemSize = MutableStateFlow(0)

    fun setItemSize(dp: Int) {
        itemSize.value = dp
    }

    /** The binding popup's state on the preview: 2 while a parent is chosen for the selected layer (the track list selects one layer), 1 after cancelling, 0 when the popup closed. */
    val bindChoosingState = MutableStateFlow(0)

    fun setFrameAndPreview(state: Int) {
        bindChoosingState.value = state
    }

    /** The dispatcher's index reset: null clears the selection. */
    fun setSelectedIndex(index: Int?) {
        if (index == null) clearSelection()
    }

    /** The transform panel's value of [type] moves: [type] stays the transform being edited and the entity is sent again. */
    suspend fun updateTransformAction(type: TransformUiType, frameIndex: Int) = selectTransformAction(type, frameIndex)

    /** The preset waiting to be applied to the selected layer ([pendingPresetState]); null clears it, as the editor's start does. */
    suspend fun applyPresetToLayer(state: Any?) {
        pendingPresetState = state
    }

    /** The text panel's text becomes the selected text layer's, which is measured and sent to the engine again (TextLayerUpdateLambda). */
    fun updateText(text: String) {
        viewModelScope.launch { TextLayerUpdateLambda(this@EditorViewModel, text)() }
    }

    /** The text layer [layer] of [compositionId] became [updatedLayer]: one history step, whose undo and redo send the layer again. */
    suspend fun updateLayerEffect(compositionId: String, layer: Layer2, updatedLayer: Layer2) {
        historyManager.pushRecordWithLambdas(
            app.editor.history2.UpdateLayerRecord(compositionId, layer, updatedLayer),
            { NameUpdateCollector(this).emit(it) },
            ViewActionLambda(this),
        )
    }

    /** The preset panel's state requests, as EditorPanelCollector's preset states: 0 shows it, 1 hides it, 2 removes it. */
    val presetPanelState = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Sets the preset panel's state: the toolbar's preset button 0, the panel's more button 1, its close 2. */
    fun setExportProgress(state: Int) {
        presetPanelState.tryEmit(state)
    }

    /** The text panel's colour [argb] becomes the selected text layer's, which is sent to the engine again. */
    fun updateTextColor(argb: Int) {
        val layer = selectedLayer.value?.takeIf { it.type == LayerType.TEXT } ?: return
        val compositionId = getCurrentComposition()?.guid ?: return
        viewModelScope.launch {
            if (textUseCase.contentConverter.updateLayerColor(compositionId, layer.guid, app.cyvevia.convert.ColorResolver.fromArgb(argb)) == true) {
                updateEntityParameter(compositionId, layer.guid, true)
            }
        }
    }

    /** The "create preset" sheet's state under the name the GIF cover step (EditorCompletionCallback) sets it by. */
    @JvmField
    val savePreviewState: MutableStateFlow<EditorBase?> = editorBase

    /**
     * The preset cover GIF's encoder ended: its path when it was written, else null. It is
     * processExportedFile under the name (and argument order) the GIF's completion calls it by:
     * the engine's frames come back to the editor.
     */
    fun onExportFinished(path: String?, canceled: Boolean, compositionId: String?, restoreSize: Boolean): String? =
        processExportedFile(path, canceled, compositionId, restoreSize)

    /** The monitor's function buttons (EditorFunctionListener): the function editing state, empty when no tool edits the layer. */
    @JvmField
    val functionUiState = StateFlowHolder<FunctionEditingUiState>(
        kotlinx.coroutines.flow.combineTransform<Any?, FunctionEditingUiState>(
            listOf(
                combine(transformPanelVisible, selectedLayer) { shown, layer -> if (shown) layer?.transform?.translate else null },
                effectPanelState,
                evnoLiaState,
                layerBlendUiState.map { it?.list },
                textPanelState,
                shapePanelVisible,
                dynamicMaterialPanelVisible,
                audioPanelState,
                presetPanelVisible.map { if (it) 0 else -1 },
                linearSpeedPanelState,
            )
        ) { values -> emitDetailedEditing(values) }
            .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, FunctionEditingEmptyUiState.INSTANCE)
    )

    /**
     * The layer edit tools' state (LayerEditToolLambda): the selected layer with the cut buttons while the playhead lies
     * on it, or the move and lengthen buttons of its head or tail while the playhead lies before or after it
     * (LayerLengthEditSuspend); null, which hides the tools, while nothing is selected, a tool edits the layer, a
     * parent is being chosen for it or the track list selects several layers.
     */
    val layerOperationState: StateFlow<LayerOperationUiState?> by lazy {
        combine(playProgress, selectedLayer, functionUiState.flow, bindChoosingState, trackListMode) { position, layer, uiState, flags, _ ->
            LayerLengthEditSuspend(this, position, layer, uiState, flags)()
        }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    }

    /** A tap on the selected layer's box: a text layer opens the text panel. */
    fun handleLayerTypeClick() {
        if (selectedLayer.value?.type == LayerType.TEXT) textPanelState.value = true
    }

    /** The box's edit button: the track list leaves its selection mode and the multi-selection is emptied. */
    fun setSelectionIdle() = switchTrackListMode(TrackListMode.Normal)

    fun resetSelection() {
        selectionState.value = null
    }

    /** The shape panel's mask tapped: the shape panel closes. */
    fun dismissShapeEdit() = hideShapePanel()

    companion object {
        const val KEY_PROJECT_CONFIG = "project_config"

        /** The sound-effect library's event [action] on the sound [soundId] of the category [categoryId]. */
        @JvmStatic
        fun reportSoundPanelAction(categoryId: String, soundId: String, action: ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction.Action) =
            app.cyvevia.util.CommonUtils.reportSoundPanelAction(
                ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction.Source.LAYER, categoryId, soundId, action,
            )

        /** Time in seconds of the frame [frame] at [fps] frames per second. */
        @JvmStatic
        fun frameToTime(frame: Int, fps: Int): Double = frame.toDouble() / fps

        @JvmStatic
        fun frameIndexToSeconds(frame: Int, fps: Int): Double = frameToTime(frame, fps)

        /** Layer times are in microseconds. */
        const val TIME_BASE_US = 1_000_000

        /** switchTrackListMode for Java callers (LayerNavigationDismissListener; [mask] is the default-argument mask, unused). */
        @JvmStatic
        fun switchTrackListMode(viewModel: EditorViewModel, mode: TrackListMode, mask: Int) = viewModel.switchTrackListMode(mode)
    }

    // ---------------------------------------------------------------------------------------
    // Members under the names the editor's split-out lambdas read them by (DownloadEffectPackage,
    // ApplyEffectLambda, ContentLoader, LayerDetailLoadLambda, PasteCurveAction, ...).

    /** The playhead as downloadEffectPackage reads it (_uiState.player.position). */
    val _uiState: EditorUiRef get() = EditorUiRef(PlayerPosition(playProgress))

    /**
     * An adjust layer of the effect package [effectKey] stands on the composition (downloadEffectPackage,
     * and the redo of its record): its entity enters the engine, it is selected, the package is no
     * longer pending, and the effect package list marks it.
     */
    val layerAction: suspend (String, String, String) -> Unit = { compositionId, effectKey, layerGuid ->
        trackEntityMove(compositionId, layerGuid, true)
        selectLayer(layerGuid)
        presetKeyFlow.update { if (it == effectKey) null else it }
        markEffectPackage(effectKey)
    }

    /** The track panel's target frame (the playhead) for a new empty object (ApplyEffectLambda). */
    val trackPanel: TrackPanelRef get() = TrackPanelRef(TrackPanelRef.State(playProgress))

    /** The empty object creation (SwitchingProvider id 79 around its TextLayerCreator). */
    val emptyObjectUseCases: Lazy<projectexport.ProjectExportUseCase> = Lazy {
        projectexport.ProjectExportUseCase(app.project.TextLayerCreator(
            projectManageRepository,
            ai.cyvevia.video.editor.text.usecase.ComponentDelegate(app.project.ProjectRepositoryHolder(projectManageRepository), 2),
            trackRenderer.layerRenderer,
            app.project.compose.LayerNameProvider(AppContext.getAppInstance(), projectManageRepository, 1),
            projectEditingRepository
        ))
    }

    /** The preview's Unity player (its size scales new empty objects). */
    val playerContainer: UnityEffectBridge get() = unityAeController

    /** The editor's use-case set under the name ApplyEffectLambda reads it by (clipIndexFinder). */
    val trackUseCases: EditorState get() = editorState

    /** True once the project is loaded (ContentLoader and ReplaceLayerMediaLambda wait for it). */
    val editorReadyFlow: kotlinx.coroutines.flow.Flow<Boolean> get() = projectLoaded.map { it != null }

    /** A layer's content was converted: its clip is synced with the engine (ContentLoader). */
    val layerNameUpdater: (String, String) -> Unit get() = clipSyncUseCase

    /** Adds or removes the matting VIP record of the content of [trackId] (ProjectSyncLambda). */
    fun recordMatting(trackId: String, content: com.renbenix.cyvevia.model.domain.Content) = ContentUpdater.recordMatting(this, trackId, content)

    /** A replaced layer came back with the redo of its record: its clip is synced with the engine. */
    fun preCreateCutoutTask(compositionId: String, layerGuid: String) = syncClip(compositionId, layerGuid)

    /** The opened group as a composition navigator (LayerStateCollector). */
    val compositionState: StateFlow<CompositionFocus?> by lazy {
        groupNavigation.map { nav ->
            nav?.current?.let { level -> CompositionFocus(projectEditingRepository.findComposition(level.compositionId)?.let { app.composition.CompositionNavigatorUi(it, level.depth + 1, null) }) }
        }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    }

    /**
     * The opened group for the top bar's navigator and pre-render toggle (PrerenderStateCollector):
     * none in the multi-selection, and marked while a layer is selected (TrackSelectionLambda2's rule).
     */
    val currentCompositionUiState: StateFlow<CurrentCompositionUiState?> by lazy {
        combine(compositionState, selectedLayer, trackListMode) { focus, layer, mode ->
            focus?.currentComposition?.takeUnless { mode.isInSelectionMode() }?.let { CurrentCompositionUiState(it, layer != null) }
        }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    }

    /** Counts the pre-render toggle's steps (TogglePreRenderCoroutine): a group's edit sends no project event. */
    val preRenderToggles = MutableStateFlow(0)

    /** The opened group's stored pre-render mark (its isLocked), again after each toggle (PrerenderToggleCollector). */
    val prerenderToggleState: StateFlow<Boolean?> by lazy {
        combine(currentCompositionUiState, preRenderToggles) { state, _ ->
            state?.currentComposition?.composition?.guid?.let { projectEditingRepository.findComposition(it)?.isLocked }
        }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    }

    /** A level of the top bar's navigator was picked (PrerenderStateCollector): null is the main timeline. */
    val compositionLevelSelector: (app.preview.CompositionOuterLayerForm?) -> Unit = { form -> openGroupLevel(form?.let { it.level - 1 }) }

    /** The preset tags of the layers, by layer guid (LayerTagCollector). */
    val layerTagState = MutableStateFlow(LayerTags())

    /**
     * The selected effect's properties as key frame targets (LayerDetailLoadLambda). It starts from
     * the effect selected when first read: its collector starts only after that reader's step.
     */
    val selectedKeyframeState: StateFlow<SelectedKeyframes?> by lazy {
        val targets = { effect: app.timeline2.Effect? -> effect?.let { SelectedKeyframes(it.properties?.map { p -> KeyframeParam(p.effectGuid, p.packageGuid, p.key) }) } }
        selectedEffectFlow.map(targets)
            .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, targets(selectedEffectFlow.value))
    }

    /** The playhead as LayerDetailLoadLambda reads it (playerStateFlow.value.intensity). */
    val playerStateFlow: StateFlow<PlayheadState> by lazy {
        playProgress.map { PlayheadState(it) }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, PlayheadState(playProgress.value))
    }

    /** The blend curve paste (PasteCurveAction): the editor's curve clipboard and the opacity curve writer. */
    val exportRepository: EditorRepositories by lazy {
        EditorRepositories(Lazy {
            app.keyframe2.CurveClipboardPaster(clipboard.CurveClipboardManager(), com.google.common.reflect.L(projectEditingRepository))
                .also { it.clipboard = curveClipboard }
        }, Lazy {
            app.keyframe2.CurveSelectionHelper(projectEditingRepository, app.curve.transform.TrackEditor(projectEditingRepository))
        }, blendModeUseCases)
    }

    /** Pre-renders the composition layer [composition]: it is exported as a composition. */
    fun preRenderComposition(composition: CompositionLayer) = export(composition)

    /** The time remapping panel's interpolator button was tapped. */
    val interpolatorPanelFlow = MutableStateFlow(false)

    /** The time remapping curve's apply button: the open curve edit ends. */
    suspend fun toggleTimeIcon() = setProcessingDone()

    /** The time remapping track's segment [start] changed its mapping time to [speed] (the track's end [end] aside). */
    suspend fun applyKeyframeRange(start: Int, end: Int, speed: Int) = updateKeyframeRange(start, speed, true)

    /**
     * The next rendered frame goes to [callback] (ExportGifAction's BitmapDoneCallback; the
     * composition export waits for it before it switches the root entity), on the engine's thread.
     */
    fun setPreviewCallback(callback: (android.graphics.Bitmap?) -> Any?) = captureScreenshot { callback(it) }

    /** The encoder asks for frame [frame] of an export (EditorIndexCallback): drawFrame. */
    fun renderFrame(frame: Int, force: Boolean) = drawFrame(frame, force)

    /** The frame captured before a GIF export is shown over the preview until the export ends. */
    fun setFrameBitmap(bitmap: android.graphics.Bitmap?) {
        screenshotResult.value = ScreenshotResult(bitmap != null, bitmap)
    }

    /** The player of the preview (the curve speed panel reads its manual play state). */
    val player: PlayController get() = settings

    /** The play bar's state with the player's play state in it (the curve speed panel seeks back to its point when playback stops). */
    val previewPos: kotlinx.coroutines.flow.Flow<MainUiState>
        get() = kotlinx.coroutines.flow.combine(mainUiState, playingState) { state, playing -> state.copy(isPlaying = playing) }

    /** The curve speed panel applied [curveSpeed] (its time mapping built): the selected video layer plays along that curve. */
    suspend fun userUpdateCurveSpeed(curveSpeed: com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed) {
        val layer = selectedClip() ?: return
        val content = layer.content as? VideoContent ?: return
        applyEffectUpdate(layer.guid, content, content.copy(speedControl = app.media.speed.SpeedControl(curveSpeed)), true)
    }

    /** The linear speed panel's track reported its edited item after a gesture ([editing]: guid and track index): that layer is the selected one. */
    fun handleTrackOperation(editing: Pair<String, Int>?) {
        if (editing != null) selectLayer(editing.first)
    }

    // The preset panel's state (PresetPanelCallbackAdapter, CreatePresetFlow).

    /** The applied preset's range on the preset track (PresetTrackUiState.maskRangeInfo); null when none is being applied. */
    val presetState = MutableStateFlow<app.editor.timeline.PresetLayerMaskInfo?>(null)

    /** The share card of a preset just made or shared, for the share sheet. */
    val sharePresetEvent = MutableSharedFlow<ai.cyvevia.video.shareresults.model.ShareProjectInfo.Preset>(extraBufferCapacity = 1)

    /**
     * The preset track's state while the preset panel shows (its state 0, [presetPanelState]): the
     * playhead, the project's frames and fps, the selected layer and the applied preset's range, as
     * RemapStateLambda builds it; null while the panel is hidden or removed, or with no layer.
     * TrackPanelUpdater draws it (EditorFragment).
     */
    val presetTrackState: StateFlow<ai.cyvevia.video.editor.PresetTrackUiState?> =
        combine(
            presetPanelState.onStart { emit(2) }, selectedLayer, presetState, playProgress, projectConfigFlow,
        ) { panelState, layer, mask, frame, config ->
            if (panelState != 0 || layer == null) null
            else PresetTrackUiState(frame, config.frameCount, config.fps.value.toFloat(), layer.toLayerModel(), mask)
        }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)

    /**
     * The linear speed panel's track while that panel shows (ClipPresetLambda 0): the stored
     * selected layer, the project's frames and fps, the layer's linear speed and the frames its
     * clip may grow into on its track; null otherwise. LinearSpeedTrackUpdater draws it.
     */
    val linearSpeedTrackState: StateFlow<LinearSpeedTrackUiState?> =
        combine(linearSpeedPanelState, selectedLayer, projectConfigFlow, projectEditingRepository.observeProjects()) { panel, layer, config, _ ->
            ClipPresetLambda(0, this).run(panel, config.frameCount, layer?.let { findLayerById(it.guid) ?: it }) as LinearSpeedTrackUiState?
        }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)

    /** The preset's range under the name ClearCurrentEditLambda clears it by. */
    val pendingEditState: MutableStateFlow<app.editor.timeline.PresetLayerMaskInfo?> get() = presetState

    /** Undoes the preset being applied: its layers and effects leave the project, which the engine loads again. */
    suspend fun restoreSelectedEntities() {
        presetApplyJob?.cancelApplyPreset()
        reloadComposition()
    }

    /**
     * A preset applier as the graph builds it (id 107), from the layer information use cases' time
     * helper and track editor, which the preset's history record (ToolActionRecord) uses too.
     */
    fun newPresetPresenter(): preset.presenter.ApplyPresetPresenter {
        val repository = projectEditingRepository
        val info = layerInfoProcessor.get()
        return preset.presenter.ApplyPresetPresenter(
            info.timeHelper,
            Y0.ProjectEditingInteractor(repository, app.curve.transform.LayerEditUseCase(repository, 12), app.curve.transform.TrackEditor(repository, 6), app.curve.transform.LayerEditUseCase(repository, 11)),
            Y0.PresetLayerConverter(effectRepository),
            info.trackEditor,
        )
    }

    /** The preset creation, share and edit steps (CreatePresetFlow, CreatePresetJob); the graph injects them (ActivityCImpl.injectEditorViewModel). */
    @Inject lateinit var presetUseCases: PresetUseCases

    /** The project's audio mix (the graph's AudioMixer, id 34): the export gate waits for its READY. */
    @Inject lateinit var audioMixController: app.audio.mixer.AudioMixer

    /** The third-party (Huawei) login of the export gate's welfare dialog (the graph's id 30, LoginCheckAction). */
    @Inject lateinit var thirdAuthLazy: dagger.Lazy<*>

    /** Logs out an account that the server found logged in elsewhere (the graph's id 29, EditorLoginCheckCoroutine). */
    @Inject lateinit var userLogoutUseCaseLazy: dagger.Lazy<ai.cyvevia.video.login.usecase.LogoutUseCase>
}

/**
 * The editor's single-layer output (EditorViewModel.outputController): the frame-rate or time-remap
 * render of the selected video layer that EditorFragment.startEvnoLiaInterpolation starts before
 * the interpolation page opens. The engine renders each frame into [textureId] and the encoder
 * takes it from there.
 */
class OutputController(val viewModel: EditorViewModel) {
    /** The layer being rendered; null when no output runs. */
    var layer: Layer2? = null

    /** The video brief and optional audio brief of an output that is already on disk. */
    var mediaBriefs: Pair<MediaBrief, MediaBrief?>? = null

    var exporter: EncodingSession? = null

    /** The texture the engine renders the layer's frames into. */
    var textureId: Int = -1

    /** The file the encoder writes. */
    val encoderOutputPath: String
        get() = File(AppContext.getAppInstance().cacheDir, "evnolia_${layer?.guid}.mp4").absolutePath

    /** The encoder asks for frame [index] of the layer (0 is its first frame). */
    fun fetchSingleFrame(index: Int, first: Boolean) {
        val start = layer?.startFrame ?: return
        viewModel.requestNextFrame(start + index, false)
    }

    /** The engine has drawn the requested frame into the texture. */
    fun onFrameAvailable() {
        exporter?.onFrameReady()
    }

    fun onProgress(progress: Int) {
        viewModel.exportProgressFlow.value = progress
    }

    /** The encoder ended: the file at [path], or none when cancelled or failed. */
    fun onExportFinished(path: String?, canceled: Boolean, errorCode: String?, errorMessage: String?) {
        viewModel.outputStatusState.update {
            when {
                canceled -> OutputStatusCanceled
                path == null -> OutputStatusFailed
                else -> SuccessStatus(path)
            }
        }
    }
}

/** The current frame, under the name the edit functions read it by (viewModel.playback.frameIndexFlow). */
val PlayController.frameIndexFlow: StateFlow<Int> get() = frameFlow

/** The composition being edited (EditorEventCollector2). */
fun ProjectEditingRepository.currentSource(): CompositionLayer? = getCurrentComposition()

/** The transform use cases under the names the transform functions read them by. */
val LayerTransformUseCases.curveRepository: app.curve.transform.DetainmentRepositoryImpl get() = layerCurveAction
val LayerTransformUseCases.validatorProvider: Lazy<app.curve.transform.CurveApplyValidator> get() = invertTransformKeyFrameCurveUseCase

/** The composition whose audio mix the export uses (AudioMixer.AUDIO_DIR/<guid>.pcm). */
fun ProjectEditingRepository.getActiveLayer(): CompositionLayer? = getCurrentComposition()

/** The file of the audio media [audioId] (the explorer's main-file lookup). */
fun MediaExplorer.resolveAudioPath(audioId: String): String? = getResourcePath(audioId)

/** A flow under the holder name some edits read it by (selectedLayerHolder.flow). */
class StateFlowHolder<T>(@JvmField val flow: StateFlow<T>) {
    val state: StateFlow<T> get() = flow
}

/** Pushes [record] with its undo and redo steps (CutLayerToPointerLambda's editHistory.commit). */
suspend fun <R : IHistoryRecord> HistoryManager.commit(record: R, undo: suspend (R) -> Unit, redo: suspend (R) -> Unit) =
    pushRecordWithLambdas(record, undo, redo)



/**
 * Before an export: preview frames still queued for the engine are dropped, so the engine's
 * renderFrame completions are the export's own (a guess at the step's role).
 */
fun UnityEffectBridge.prepareExport() = synchronized(this) { pendingRenderTimes.clear() }

/**
 * After the encoder is prepared: the engine's frames go to the encoder (its GL callback, as the GIF
 * export's reconfigureGlCallback sets it), which asks the renderer for its first frame, and the
 * export runs on.
 */
fun UnityEffectBridge.endExport() {
    reconfigureGlCallback()
    encoderSession.start()
}

/** The blur degree edit under the name BlurDegreeLambda reads it by. */
class BlurUseCases(val variant: app.curve.transform.LayerEditUseCase)

/** A layer's blur degree, under the names BlurDegreeLambda reads it by. */
val app.timeline2.BlurProperties.blurValue: property.shot.ShotAngleProperty get() = degree
fun property.shot.ShotAngleProperty.currentValue(): Int = shotAngle

/** The curve solvers under the names the curve steps read them by (matrixCalculator, layoutSolver). */
class CompositionSolvers(val matrixCalculator: Lazy<curve.LayoutSolver>) {
    val layoutSolver: Lazy<curve.LayoutSolver> get() = matrixCalculator
}

/** The inverted handles of the segment at [frame] (ApplyPendingEditCoroutine's name for the solver's step). */
fun curve.LayoutSolver.calculate(frame: Int, keyFrames: List<com.renbenix.cyvevia.model.domain.KeyFrame>) = execute(frame, keyFrames)

/** An effect property's key frames, under the name the curve inversion reads them by. */
val EffectProperty.pathPoints: List<com.renbenix.cyvevia.model.domain.KeyFrame> get() = keyFrames

fun ProjectEditingRepository.getCurrent(): CompositionLayer? = getCurrentComposition()

class CurveSyncRepositories(val curveSyncDependencies: BlendCurveSync)

/**
 * The blend curve step (CurveApplier): the preset curves (curveRepository.getOrReport) and the
 * writer of the opacity key frame segment's curve (transformService.setOpacityCurve).
 */
class BlendCurveSync(private val viewModel: EditorViewModel) {
    val curveRepository: BlendCurveSync get() = this
    val transformService: BlendCurveSync get() = this

    fun getOrReport(category: Curve.Category, index: Int): Curve? = viewModel.getCurve(category, index)

    /**
     * Gives the opacity key frame segment of [layerGuid] at the absolute [frame] the curve [type]:
     * its first key frame gets [startControl] as out control, the next one [endControl] as in
     * control. False without such a segment or when a save fails.
     */
    suspend fun setOpacityCurve(layerGuid: String, frame: Int, type: Int, startControl: android.graphics.PointF, endControl: android.graphics.PointF): Boolean {
        val layer = viewModel.findLayerById(layerGuid) ?: return false
        val editor = viewModel.editorState.trackUseCases.opacityEditor
        val keyFrames = editor.getOpacityKeyFrames(layerGuid).orEmpty().sortedBy { it.frameIndex }
        val start = keyFrames.indexOfLast { it.frameIndex <= frame - layer.startFrame }
        if (start < 0 || start + 1 >= keyFrames.size) return false
        val synced = editor.setOpacityKeyFrame(layerGuid, keyFrames[start].frameIndex, curveDuration = type, controlOut = startControl) &&
            editor.setOpacityKeyFrame(layerGuid, keyFrames[start + 1].frameIndex, controlIn = endControl)
        // The selection takes the layer as stored now: CurveApplier saves the selected layer's blend
        // as the step's new state (a selection still holding the blend before the second write lost it).
        if (synced && viewModel.currentLayer?.guid == layerGuid) viewModel.selectLayer(layerGuid)
        return synced
    }
}

/** Writes a preset curve onto an effect property's key frame segment (ApplyCurveLambda). */
class EffectCurveRuntime(private val viewModel: EditorViewModel) {
    val clipboardManager: EffectCurveRuntime get() = this

    /**
     * The segment of the property [key]/[packageGuid] of effect [effectGuid] on layer [layerGuid]
     * that holds the absolute [frame] gets the curve [curveType]: its first key frame takes
     * [startControl] as out control, the next one [endControl] as in control. False without such
     * a segment or when the save fails.
     */
    suspend fun updateKeyFrameCurve(
        layerGuid: String, frame: Int, effectGuid: String, key: String, packageGuid: String,
        curveType: Int, startControl: android.graphics.PointF, endControl: android.graphics.PointF,
    ): Boolean {
        val composition = viewModel.getCurrentComposition() ?: return false
        val layer = composition.findLayer(layerGuid) ?: return false
        val effect = composition.findEffect(effectGuid) ?: return false
        val properties = effect.properties ?: return false
        val index = properties.indexOfFirst { it.key == key && it.packageGuid == packageGuid }
        if (index < 0) return false
        val keyFrames = properties[index].keyFrames.sortedBy { it.frameIndex }
        val start = keyFrames.indexOfLast { it.frameIndex <= frame - layer.startFrame }
        if (start < 0 || start + 1 >= keyFrames.size) return false
        val edited = keyFrames.toMutableList()
        edited[start] = edited[start].copy(type = curveType, outControl = android.graphics.PointF(startControl.x, startControl.y))
        edited[start + 1] = edited[start + 1].copy(inControl = android.graphics.PointF(endControl.x, endControl.y))
        val updated = effect.copy(properties = properties.toMutableList().also { it[index] = it[index].copy(keyFrames = edited) })
        return viewModel.projectEditingRepository.updateProjectState(composition.guid, updated)
    }
}

/** A vector layer's fill colour, under the name the background colour sync reads it by. */
val app.timeline2.VectorContent.tint: vector.ColorValue get() = color

// The undo/redo lambdas (EditorActionLambda) carry ids that may be null: a null id has no engine
// entity, so nothing is inserted or timed.
fun EditorViewModel.insertEntity(guid: String?, asIndependent: Boolean, trackId: String?, position: Int?, tailClip: Boolean) {
    if (guid != null && trackId != null) insertEntity(guid, asIndependent, trackId, position, tailClip)
}

fun EditorViewModel.updateEntityTime(entityGuid: String?, updateEntityList: Boolean) {
    if (entityGuid != null) updateEntityTime(entityGuid, updateEntityList)
}

/** The selected package's key (its id), as the effect panel compares packages by. */
val SelectedPackageInfo.key: String get() = id
/**
 * A package picked in the effect search, applied as the effect panel applies a pick without a
 * target: to the selected layer, or as a new adjust layer when none is selected.
 */
fun EditorViewModel.applyEffectPackage(effectPackage: ai.cyvevia.video.editor.effect.model.EffectPackageUI) {
    viewModelScope.launch {
        if (currentLayer != null) ApplyEffectPackageCoroutine(this@applyEffectPackage, effectPackage)() else downloadEffectPackage(effectPackage)
    }
}
