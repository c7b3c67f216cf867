/*
 * Swaps the effect keyed by sourceKey on the selected layer for the effect keyed by targetKey,
 * then pushes an EffectSwapRecord. presetKeyFlow works as a guard: it holds targetKey while the
 * effect path is fetched, and while it is set, other runs return at once. When removeEffect
 * returns false, the path is fetched; a failed fetch drops targetKey from the selected keys and
 * shows a download error. After that, the effect curve is copied, the new effect is applied
 * through effectApplier, and the record is pushed, with a frame redraw on success.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.editor.history2.EffectSwapRecord
import kotlinx.coroutines.flow.update
import app.cyvevia.util.CommonUtils

internal class ReplaceEffectCoroutine(
    private val viewModel: EditorViewModel,
    private val targetKey: String,
    private val sourceKey: String,
    private val effectType: EffectType,
) {
    suspend fun run() {
        val vm = viewModel
        val effectRepository = vm.effectRepository
        val repository = vm.projectEditingRepository
        val presetKeyFlow = vm.presetKeyFlow
        val composition = repository.currentComposition ?: return
        val layer = vm.selectedLayerState.value ?: return
        // A key already in the flow means another fetch is under way, so this run makes no change.
        if (presetKeyFlow.value != null) return
        if (!effectRepository.removeEffect(targetKey)) {
            presetKeyFlow.update { targetKey }
            val fetched = effectRepository.getEffectPath(targetKey)
            // The key is cleared once the fetch ends, so a later attempt is not blocked by the
            // check above.
            presetKeyFlow.update { null }
            if (!fetched) {
                val selectedKeysFlow = vm.selectedKeysFlow
                selectedKeysFlow.update { current -> current - targetKey }
                vm.showError(
                    R.string.str_download_failed.getStringRes(CommonUtils.getAppInstance()),
                    ErrorLevel.MEDIUM
                )
                return
            }
        }
        val copier = vm.trackRenderer.effectCurveCopier
        // The pair holds the effect before the swap and the id of the new effect; null ends the
        // run before effectApplier is called.
        val pair = copier.copyEffectCurve(
            layerId = layer.guid,
            beforeEffectKey = sourceKey,
            afterEffectKey = targetKey,
            effectType = effectType
        ) ?: return
        val beforeEffect = pair.first
        val newEffectId = pair.second
        vm.effectApplier(composition.compositionId, beforeEffect.guid, targetKey, newEffectId, layer.guid)
        // The new effect is looked up only after effectApplier has run; a missing composition or
        // effect ends the run without pushing a record.
        val currentComposition = repository.currentComposition ?: return
        val afterEffect = currentComposition.findEffect(newEffectId) ?: return
        val effectService = vm.effectService
        val record = EffectSwapRecord(
            compositionId = currentComposition.compositionId,
            effect = beforeEffect,
            newEffect = afterEffect,
            layerGuid = layer.guid
        )
        // On success, the frame at the current play progress is redrawn.
        effectService.pushRecord(
            record = record,
            onSuccess = {
                vm.drawFrame(vm.playProgress.value)
            },
            onException = {
                vm.handleException(it)
            }
        )
    }
}
