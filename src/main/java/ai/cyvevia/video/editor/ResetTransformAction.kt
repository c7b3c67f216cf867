/*
 * Resets one transform property of the current layer to its default and then records the change.
 * The layer comes from the current-layer flow, and each branch reloads it from the current
 * composition through a repository, copies its transform with the chosen property replaced by a
 * default-constructed value, and writes it back with updateProjectTemplate. A missing composition,
 * config, layer or transform ends only that branch, so the code after the when still runs.
 * Afterwards the layer is read again from the flow, and the transforms from before and after the
 * reset go to updateEntityParameter, followed by an entity time update.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.LayerType
import log.AppLogger
import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import app.transform3.TranslateProperty
import app.util.PixelScaleUtil

/**
 * 重置变换参数
 */
internal suspend fun ResetTransformAction(type: TransformUiType, viewModel: EditorViewModel) {
    val transformAction = viewModel.frameSync
    val layerState = viewModel.currentLayerFlow
    // Logs the requested type to the crash log so a later failure can be traced to the reset.
    AppLogger.crashlytics().log("resetTransform $type")
    // 当前图层状态
    val layer = layerState.value ?: return
    val layerId = layer.guid
    // Captured before any write so the old transform can be passed to updateEntityParameter
    // alongside the new one.
    val beforeTransform = layer.transform
    when (type) {
        TransformUiType.POSITION -> run {
            val transformUseCase = viewModel
            val projectRepository = transformUseCase.editingProjectRepository
            val composition = projectRepository.getCurrentComposition() ?: return@run
            val projectConfig = transformUseCase.projectManageRepository.projectConfigFlow().value ?: return@run
            val projectHeight = projectConfig.resolutionHeight
            val currentLayer = composition.findLayer(layerId) ?: return@run
            // Position reset sets only z explicitly: camera layers get a depth derived from the
            // project's resolution height, other layers get 0, and the remaining translate fields
            // keep TranslateProperty defaults.
            val offset = if (currentLayer.type == LayerType.CAMERA) {
                PixelScaleUtil.cameraDepth(projectConfig.resolutionHeight)
            } else {
                0.0f
            }
            // Unlike the other branches, a null transform here throws instead of skipping the
            // write.
            val newTransform = currentLayer.transform!!.copy(
                translate = TranslateProperty(z = offset)
            )
            projectRepository.updateProjectTemplate(
                compositionId = composition.guid,
                layerIndex = layerId,
                transform = newTransform
            )
        }

        TransformUiType.SCALE -> run {
            val transformUseCase = transformAction.layerScaleAction
            val projectRepository = transformUseCase.repository
            val composition = projectRepository.getCurrentComposition() ?: return@run
            val currentLayer = composition.findLayer(layerId) ?: return@run
            val newTransform = currentLayer.transform?.copy(
                scale = ScaleProperty()
            ) ?: return@run
            projectRepository.updateProjectTemplate(
                compositionId = composition.guid,
                layerIndex = layerId,
                transform = newTransform
            )
        }

        TransformUiType.ROTATION -> run {
            val transformUseCase = transformAction.layerSkewRotationAction
            val projectRepository = transformUseCase.repository
            val composition = projectRepository.getCurrentComposition() ?: return@run
            val currentLayer = composition.findLayer(layerId) ?: return@run
            val newTransform = currentLayer.transform?.copy(
                rotation = RotationProperty()
            ) ?: return@run
            projectRepository.updateProjectTemplate(
                compositionId = composition.guid,
                layerIndex = layerId,
                transform = newTransform
            )
        }

        // Skew reset clears both the skew and the skew axis in one write.
        TransformUiType.SKEW -> run {
            val transformUseCase = transformAction.layerTranslateAction
            val projectRepository = transformUseCase.repository
            val composition = projectRepository.getCurrentComposition() ?: return@run
            val currentLayer = composition.findLayer(layerId) ?: return@run
            val newTransform = currentLayer.transform?.copy(
                skew = SkewProperty(),
                skewAxis = SkewAxisProperty()
            ) ?: return@run
            projectRepository.updateProjectTemplate(
                compositionId = composition.guid,
                layerIndex = layerId,
                transform = newTransform
            )
        }

        TransformUiType.ANCHOR -> run {
            val transformUseCase = transformAction.layerMatrixAction
            val projectRepository = transformUseCase.repository
            val composition = projectRepository.getCurrentComposition() ?: return@run
            val currentLayer = composition.findLayer(layerId) ?: return@run
            val newTransform = currentLayer.transform?.copy(
                anchor = AnchorProperty()
            ) ?: return@run
            projectRepository.updateProjectTemplate(
                compositionId = composition.guid,
                layerIndex = layerId,
                transform = newTransform
            )
        }
    }
    // The layer is read again after the write; if the flow has no layer or it has no transform,
    // nothing is recorded.
    val updateLayer = layerState.value ?: return
    val transform = updateLayer.transform ?: return
    // The composition is needed for its guid in the entity time update; without it neither
    // follow-up call runs.
    val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
    viewModel.updateEntityParameter(
        layerId,
        beforeTransform,
        transform,
        isNeedBlock = false
    )
    // Runs after the parameter update, with isCompositionCreated false.
    viewModel.updateEntityTime(
        composition.guid,
        layerId,
        isCompositionCreated = false
    )
}
