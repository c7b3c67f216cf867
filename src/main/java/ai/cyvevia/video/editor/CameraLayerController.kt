/*
 * Keeps the editor's camera choice and the observer-camera panel state as flows, and drives the
 * preview when that choice changes. Busy, lock and panel flags from EditorViewModel fold into one
 * unlock flag, which decides whether the camera list is shown. The list joins the fixed cameras
 * with the composition's CAMERA layers. selectCamera and onEntitySelected make the same change:
 * record the previous camera, publish the new one, then ask the preview to drop its camera layer
 * before loading the default camera, adding an observer camera or enabling one composition camera.
 * The flows start eagerly in viewModelScope, so the UI reads their defaults until the view model's
 * flows emit.
 */
package ai.cyvevia.video.editor

import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.timeline2.CameraContent
import app.timeline2.Layer2
import app.timeline2.Transform
import app.transform3.TranslateProperty
import us.renbenix.unityae.asAeEngineEntity
import java.util.UUID

/**
 * 管理摄像机图层相关逻辑：
 * - 添加/删除摄像机图层
 * - 观测相机位置、角度调整
 * - 与 EditorViewModel、Repository 交互
 */
class CameraLayerController(val viewModel: EditorViewModel) {
    /**
     * Holds the observer camera layer this controller inserted. addObserverCamera sets it and
     * removeCameraLayer deletes it from the engine and clears it, and currentLayer reads and
     * writes this same field.
     */
    var cameraLayer: Layer2? = null

    /** The observer camera as the transform panel last moved it (ObserverCameraTransformJob). */
    var currentLayer: Layer2?
        get() = cameraLayer
        set(value) { cameraLayer = value }

    /**
     * True only when a composition is loaded, none of the six busy flags is true, and neither the
     * unlock mask nor the blend panel is up. A null busy value counts as not busy, and the flow
     * starts as false.
     */
    private val isUnLockFlow = combine(
            viewModel.projectLoaded,
            combine(
                viewModel.renderLoading,
                viewModel.exportLoading,
                viewModel.presetLoading,
                viewModel.waitingPermission,
                viewModel.playingState,
                viewModel.evnoLiaState
            ) { it.any { it == true } },
            viewModel.unlockMaskState,
            viewModel.blendPanelVisible
        ) { composition, isBusy, editingLocked, panelLocked ->
            composition != null && !isBusy && !editingLocked && !panelLocked
        }.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, false)

    /**
     * These three indices feed OrientationPreset in track, layer, scroll order, and restoreState
     * fills them back from horizontal, vertical and zoom.
     */
    internal val trackIndexFlow = MutableStateFlow(0)
    internal val layerIndexFlow = MutableStateFlow(0)
    internal val scrollFlow = MutableStateFlow(0)
    private val selectedEntityFlow = MutableStateFlow(CameraListItemEntity.DEFAULT_CAMERA)
    /**
     * The last camera chosen before the observer camera, shown as lastActiveCamera.
     */
    internal val pendingEntityFlow = MutableStateFlow(CameraListItemEntity.DEFAULT_CAMERA)

    /**
     * Camera layers are looked up only when one of the three inputs emits, so a layer added to the
     * composition shows up on the next project, selection or unlock change. pendingEntityFlow is
     * read here but not combined, so changing it alone does not re-emit.
     */
    val uiStateFlow = combine(viewModel.projectLoaded, selectedEntityFlow, isUnLockFlow) { _,
            selectedEntity,
            isUnLock ->
            CameraListUiState(
                cameraList = ArrayList(CameraListItemEntity.ALL_CAMERAS + findCameraLayers().map { CameraListItemEntity(it.guid, it.name, it.guid == selectedEntity.guid) }),
                activeCamera = selectedEntity,
                lastActiveCamera = pendingEntityFlow.value,
                showCameraListView = isUnLock
            )
        }.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, CameraListUiState(
            cameraList = ArrayList(CameraListItemEntity.ALL_CAMERAS),
            activeCamera = CameraListItemEntity.DEFAULT_CAMERA,
            lastActiveCamera = CameraListItemEntity.DEFAULT_CAMERA,
            showCameraListView = false,
        ))

    /** The camera the preview shows. */
    val currentCamera: StateFlow<CameraListItemEntity> get() = selectedEntityFlow

    fun selectCamera(entity: CameraListItemEntity) = onEntitySelected(entity)

    /**
     * The orientation panel shows only while the observer camera is selected.
     */
    val toolbarStateFlow = combine(selectedEntityFlow, trackIndexFlow, layerIndexFlow, scrollFlow)
        { selectedEntity, trackIndex, layerIndex, scroll ->
            ObserverCameraPanelUiState(
                showPanel = selectedEntity.guid == CameraListItemEntity.OBSERVATION_CAMERA.guid,
                transform = OrientationPreset(trackIndex, layerIndex, scroll)
            )
        }.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, ObserverCameraPanelUiState(
            showPanel = false,
            transform = OrientationPreset.DEFAULT
        ))


    fun onEntitySelected(entity: CameraListItemEntity) {
        val guid = entity.guid
        // Skipping the observer camera keeps the camera that came before it. Going from default to
        // observer sets pending to default, and then going from observer to a composition camera
        // leaves pending at default.
        if (selectedEntityFlow.value.guid != CameraListItemEntity.OBSERVATION_CAMERA.guid) {
            pendingEntityFlow.value = selectedEntityFlow.value
        }
        selectedEntityFlow.update {
            entity
        }
        // Each branch first has the preview drop its camera layer, then loads the chosen camera.
        when (guid) {
            CameraListItemEntity.DEFAULT_CAMERA.guid -> {
                viewModel.previewHelper.removeCameraLayer()
                viewModel.previewHelper.reloadCamera()
            }

            CameraListItemEntity.OBSERVATION_CAMERA.guid -> {
                viewModel.previewHelper.removeCameraLayer()
                viewModel.previewHelper.addObserverCamera()
                with(viewModel.previewHelper) {
                    // The observer camera starts from orientation 0, 0 with scroll 100.
                    trackIndexFlow.update { 0 }
                    layerIndexFlow.update { 0 }
                    scrollFlow.update { 100 }
                }
            }

            else -> {
                viewModel.previewHelper.removeCameraLayer()
                viewModel.previewHelper.onEntityGuidSelected(guid)
            }
        }
    }

    fun restoreState(state: OrientationPreset) {
        trackIndexFlow.update { state.horizontal }
        layerIndexFlow.update { state.vertical }
        scrollFlow.update { state.zoom }
    }

    /**
     * Reloads the current composition with false and fps2, and does nothing when no composition is
     * open.
     */
    fun reloadCamera() {
        viewModel.viewModelScope.launch {
            // The engine shows the composition's own camera again.
            viewModel.getCurrentComposition()?.let { viewModel.entityController.loadProject(it, false, viewModel.fps2) }
        }
    }

    private fun removeCameraLayer() {
        // With no inserted layer there is nothing to delete, so a second call does nothing.
        val layer = cameraLayer ?: return
        viewModel.entityController.deleteEntity(layer.guid)
        cameraLayer = null
    }

    private fun onEntityGuidSelected(guid: String) {
        viewModel.viewModelScope.launch {
            // The chosen camera layer becomes the active one: the others are switched off.
            val cameras = findCameraLayers()
            // Pairs each camera layer with whether it is the chosen one. For layers A, B, C with B
            // chosen, the list is A to false, B to true, C to false; a guid not among them
            // disables all of them.
            viewModel.entityController.updateEntitiesEnable(cameras.map { it.guid to (it.guid == guid) })
        }
    }

    private fun addObserverCamera() {
        // Throws when no composition is open, since the layer needs a parent.
        val compositionGuid = viewModel.getCurrentComposition()?.guid
            ?: throw IllegalStateException("addObserverCamera composition is null")
        // Places the camera half the output height along z, so a height of 1920 gives 960f.
        val canvasHeight = viewModel.projectConfigFlow.value.resolutionHeight / 2f

        // The layer runs from frame 0 for pendingFrame frames when that is set, otherwise for the
        // project's whole frame count.
        val aeIndex = viewModel.pendingFrame
            ?: viewModel.projectConfigFlow.value.frameCount

        val translateProperty = TranslateProperty(0f, 0f, canvasHeight)
        val recordCamera = Layer2(
            guid = UUID.randomUUID().toString(),
            type = LayerType.OBSERVATION_CAMERA,
            startFrame = 0,
            frameCount = aeIndex,
            enabled = true,
            content = CameraContent(true),
            transform = Transform(translate = translateProperty)
        )
        // Stored before insertion so that removeCameraLayer can later delete it by guid.
        cameraLayer = recordCamera


        // Appended after every layer of the OTHER tracks.
        val lastIndex = getLastIndex()
        viewModel.entityController.insertEntity(
            parentGuid = compositionGuid,
            entity = recordCamera.asAeEngineEntity(viewModel.fps2,),
            index = lastIndex,
            isChildEffect = false
        )
    }



    /**
     * Walks the OTHER tracks in order, each in sortedLayers order, and keeps only
     * LayerType.CAMERA, so the inserted OBSERVATION_CAMERA layer is never listed. With no
     * composition the result is an empty list.
     */
    private fun findCameraLayers(): List<Layer2> {
        val allLayers = viewModel.getCurrentComposition()?.layers?.filter { track ->
            track.type == TrackType.OTHER
        }?.map { timelineTrack ->
            timelineTrack.sortedLayers
        }?.flatten()?.filter {
            it.type ==  LayerType.CAMERA
        } ?: return emptyList()
        return allLayers
    }

    private fun getLastIndex(): Int {
        val layers = viewModel.getCurrentComposition()?.layers?.filter { track ->
            track.type == TrackType.OTHER
        }?.map { timelineTrack ->
            timelineTrack.sortedLayers
        }?.flatten() ?: throw IllegalStateException("getLastIndex  track is null")
        // lastIndex + 1 equals the layer count: tracks of 3 and 2 layers give 5, and no layers
        // give 0. Unlike findCameraLayers, a missing composition throws here.
        return layers.lastIndex + 1
    }

}
