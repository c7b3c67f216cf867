package ai.cyvevia.video.editor

import androidx.lifecycle.viewModelScope
import canvas.calculateCanvasHalfWidth
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.timeline2.CameraContent
import timeline.LayerBlendProperties
import timeline.ProjectRecord
import app.transform3.TranslateProperty
import us.renbenix.unityae.asAeEngineEntity
import java.util.UUID

/**
 * 管理摄像机图层相关逻辑：
 * - 添加/删除摄像机图层
 * - 观测相机位置、角度调整
 * - 与 EditorViewModel、Repository 交互
 */
class CameraLayerController(private val viewModel: EditorViewModel) {
    /**
     * Observer camera record added by addObserverCamera. It is null when none is inserted, and
     * removeCameraLayer clears it.
     */
    private var cameraLayer: ProjectRecord? = null

    /**
     * True only with a composition loaded, none of the six busy flags true, and both locks off. It
     * starts false until the flows emit.
     */
    private val isUnLockFlow = viewModel.toStateFlow(
        combine(
            viewModel.compositionFlow,
            combine(
                viewModel.canUndoFlow,
                viewModel.isRecordingFlow,
                viewModel.isOperatingFlow,
                viewModel.isProcessingFlow,
                viewModel.isPlayingFlow,
                viewModel.selectionFlow
            ) { it.any { it == true } },
            viewModel.editingLockFlow,
            viewModel.panelLockFlow
        ) { composition, isBusy, editingLocked, panelLocked ->
            composition != null && !isBusy && !editingLocked && !panelLocked
        },
        initialValue = false
    )

    internal val trackIndexFlow = MutableStateFlow(0)
    internal val layerIndexFlow = MutableStateFlow(0)
    internal val scrollFlow = MutableStateFlow(0)
    private val selectedEntityFlow = MutableStateFlow(CameraListItemEntity.DEFAULT_CAMERA)
    /**
     * Last selection that was not the observation camera. It starts as the default camera.
     */
    internal val pendingEntityFlow = MutableStateFlow(CameraListItemEntity.DEFAULT_CAMERA)

    val uiStateFlow = viewModel.toStateFlow(
        combine(viewModel.compositionFlow, selectedEntityFlow, isUnLockFlow) { _,
            selectedEntity,
            isUnLock ->
            CameraListUiState(
                cameras = findCameraLayers(),
                selectedCameraGuid = selectedEntity,
                preCameraGuid = pendingEntityFlow.value,
                isUnLock = isUnLock
            )
        },
        initialValue = CameraListUiState(
            cameras = mutableListOf(),
            selectedCameraGuid = CameraListItemEntity.DEFAULT_CAMERA,
            preCameraGuid = CameraListItemEntity.DEFAULT_CAMERA,
            isUnLock = false,
        )
    )

    val toolbarStateFlow = viewModel.toStateFlow(
        combine(selectedEntityFlow, trackIndexFlow, layerIndexFlow, scrollFlow)
        { selectedEntity, trackIndex, layerIndex, scroll ->
            ObserverCameraPanelUiState(
                isCamera = !CameraListItemEntity.isDefaultCameraGuid(selectedEntity.guid),
                scroll = CameraTransformEvent(trackIndex, layerIndex, scroll)
            )
        },
        initialValue = ObserverCameraPanelUiState(
            isCamera = false,
            scroll = OrientationPreset.DEFAULT
        )
    )


    fun onEntitySelected(entity: CameraListItemEntity) {
        val guid = entity.guid
        // Leaving the observation camera keeps the earlier pending entity. So pending never
        // becomes the observation camera.
        if (selectedEntityFlow.value.guid != CameraListItemEntity.OBSERVATION_CAMERA.guid) {
            pendingEntityFlow.value = selectedEntityFlow.value
        }
        selectedEntityFlow.update {
            entity
        }
        when (guid) {
            CameraListItemEntity.DEFAULT_CAMERA.guid -> {
                viewModel.previewHelper.removeCameraLayer()
                viewModel.previewHelper.reloadCamera()
            }

            CameraListItemEntity.OBSERVATION_CAMERA.guid -> {
                viewModel.previewHelper.addObserverCamera()
                with(viewModel.previewHelper) {
                    // The observation camera always starts at track 0, layer 0, scroll 100.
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

    fun restoreState(state: CameraTransformEvent) {
        trackIndexFlow.update { state.trackIndex }
        layerIndexFlow.update { state.layerIndex }
        scrollFlow.update { state.scroll }
    }

    fun reloadCamera() {
        viewModel.viewModelScope.launch {
            viewModel.loadMediaCache()
            viewModel.audioSpeedController.startScrollEditingState()
        }
    }

    private fun removeCameraLayer() {
        // No-op when no observer layer is held. Otherwise the layer is deleted and the reference
        // cleared.
        val layer = cameraLayer ?: return
        viewModel.entityController.deleteEntity(layer.guid)
        cameraLayer = null
    }

    private fun onEntityGuidSelected(guid: String) {
        viewModel.viewModelScope.launch {
            viewModel.entityController.selectCamera(guid)
        }
    }

    private fun addObserverCamera() {
        // Throws rather than inserting a camera with no composition.
        val compositionGuid = viewModel.projectEditingRepository.currentCompositionRecord?.guid
            ?: throw IllegalStateException("addObserverCamera composition is null")
        val canvasHeight = calculateCanvasHalfWidth(viewModel.projectConfigFlow.value.resolutionHeight)

        // The camera ends at the selected frame, or at frameCount when no frame is selected.
        val aeIndex = viewModel.frameSelection.flow.value
            ?: viewModel.projectConfigFlow.value.frameCount

        val translateProperty = TranslateProperty(0f, 0f, canvasHeight)
        val recordCamera = ProjectRecord(
            guid = UUID.randomUUID().toString(),
            type = LayerType.OBSERVATION_CAMERA,
            index = 0,
            endFrame = aeIndex,
            isActivite = true,
            content = CameraContent(true),
            blendProperties = LayerBlendProperties(translateProperty)
        )
        cameraLayer = recordCamera


        // Appends after every OTHER-track layer. With 3 such layers, lastIndex is 2 and the index
        // is 3; with none, it is 0.
        val lastIndex = getLastIndex()
        viewModel.entityController.insertEntity(
            compositionId = compositionGuid,
            entity = recordCamera.asAeEngineEntity(viewModel.fps2,),
            index = lastIndex,
            needUpdateAudio = false
        )
    }



    private fun findCameraLayers(): List<ProjectRecord> {
        // Only CAMERA layers from OTHER tracks are listed. The observation camera's
        // OBSERVATION_CAMERA type is excluded, and a missing composition gives an empty list.
        val allLayers = viewModel.projectEditingRepository.currentComposition?.layers?.filter { track ->
            track.type == TrackType.OTHER
        }?.map { timelineTrack ->
            timelineTrack.sortedLayers
        }?.flatten()?.filter {
            it.type ==  LayerType.CAMERA
        } ?: return emptyList()
        return allLayers
    }

    private fun getLastIndex(): Int {
        // Unlike findCameraLayers, a missing composition throws here instead of yielding empty.
        val layers = viewModel.projectEditingRepository.currentComposition?.layers?.filter { track ->
            track.type == TrackType.OTHER
        }?.map { timelineTrack ->
            timelineTrack.sortedLayers
        }?.flatten() ?: throw IllegalStateException("getLastIndex  track is null")
        return layers.lastIndex + 1
    }

}
