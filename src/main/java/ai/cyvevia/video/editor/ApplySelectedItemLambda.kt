/*
 * Adds a curve keyframe for the selected effect parameter of the active layer at the current play
 * progress, then refreshes that entity and records an undo step. The keyframe insert runs on the
 * IO dispatcher. The refresh and the history push happen only after the insert reports success,
 * and both undo and redo rebuild layer state through EditorLayerCollector.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateEffectPropertyRecord
import app.keyframe.InsertCurveKeyFrameCoroutine
import kotlinx.coroutines.withContext

class ApplySelectedItemLambda(private val manager: EditorViewModel) {
    suspend operator fun invoke() {
        val layerId = manager.activeAssetIdFlow.value ?: return
        val effectUiState = manager.selectedEffectFlow.value ?: return
        // The parameter row selected on the effect panel serves as the index into the effect's
        // properties. A missing entry ends the call.
        val index = manager.selectedPropertyIndex.value as Int
        val properties = effectUiState.properties ?: return
        val selection = properties.getOrNull(index) ?: return
        val effectId = selection.effectGuid
        val packageId = selection.packageGuid
        val paramKey = selection.key
        // playProgress is read once here, so the keyframe insert and the history record use the
        // same frame.
        val currentLevel = manager.playProgress.value
        val renderDependencies = manager.trackRenderer.dependencies
        // The insert coroutine's result is cast to Boolean, and false ends the call before any
        // refresh or history record.
        val operationSuccess = withContext(kotlinx.coroutines.Dispatchers.IO) {
            InsertCurveKeyFrameCoroutine(
                renderDependencies,
                layerId,
                effectId,
                paramKey,
                packageId,
                currentLevel
            )()
        } as Boolean
        if (!operationSuccess) return
        manager.updateEntityParameter(layerId, effectId, true)
        val memento = UpdateEffectPropertyRecord(currentLevel, layerId, effectId, paramKey, packageId)
        manager.effectService.pushRecordWithLambdas(memento, { EditorLayerCollector(it, manager).collect() }, { EditorLayerCollector(it, manager).collect() })
    }
}
