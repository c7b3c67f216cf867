package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertyRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the current intensity for the selected keyframe, reloads the layer and records the change
 * for undo.
 */
class LayerDetailLoadLambda(val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        // A missing asset, keyframe selection or parameter at the selected row ends with nothing
        // saved.
        val compositionId = viewModel.activeAssetIdFlow.value ?: return
        val selectedLayer = viewModel.selectedKeyframeState.value ?: return
        val index = viewModel.selectedPropertyIndex.value
        val param = selectedLayer.keyFrames?.get(index) ?: return

        val layerId = param.value
        val valueType = param.valueType
        val keyFrameType = param.keyFrameType

        val value = viewModel.playerStateFlow.value.intensity
        val renderInput = viewModel.trackRenderer.layers

        // The save runs off the main thread on the Default dispatcher.
        val success = withContext(Dispatchers.Default) {
            CurveSolverSave.save(renderInput, compositionId, layerId, keyFrameType, valueType, value)
        }

        // A failed save skips both the reload and the history record.
        if (!success) return

        viewModel.updateEntityParameter(
            compositionId,
            layerId,
            true
        )
        // Undo and redo both reload the layer from the record. The pushed value is the intensity
        // that was just saved.
        viewModel.historyManager.pushRecordWithLambdas(
            EffectPropertyRecord(
                value,
                compositionId,
                layerId,
                keyFrameType,
                valueType
            ),
            { record: EffectPropertyRecord ->
                viewModel.updateEntityParameter(record.layerGuid, record.effectGuid, true)
            },
            { record: EffectPropertyRecord ->
                viewModel.updateEntityParameter(record.layerGuid, record.effectGuid, true)
            }
        )
    }

    /** The track use cases whose key frame removal the save runs (the renderer's layers). */
    private val TrackRenderer.layers: app.editor.history.TrackUseCases get() = viewModel.editorState.trackUseCases
}

/** A key frame target of the selected effect: the effect (value), the property's package (valueType) and key (keyFrameType). */
class KeyframeParam(val value: String, val valueType: String, val keyFrameType: String)

/** The selected effect's key frame targets, one per property. */
class SelectedKeyframes(val keyFrames: List<KeyframeParam>?)

/** The playhead frame (intensity) at which the key frame is removed. */
class PlayheadState(val intensity: Int)

/** Removes the key frame at a frame of an effect property (with its related properties). */
object CurveSolverSave {
    suspend fun save(useCases: app.editor.history.TrackUseCases, layerGuid: String, effectGuid: String, key: String, packageGuid: String, frame: Int): Boolean =
        useCases.removeKeyFrame(layerGuid, effectGuid, key, packageGuid, frame)
}
