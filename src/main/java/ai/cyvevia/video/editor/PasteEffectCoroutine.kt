/*
 * Pastes the selected effects onto the layer whose id is the active asset id. On a camera layer,
 * only transform effects are kept, and a toast appears when any are dropped. With several effects,
 * they are copied through the track editor and inserted near the end of the layer's effect list.
 * One record is then pushed for them all and a success toast is shown. With one effect, it is
 * added as an effect group at the last index and applied, and a VIP record is logged when the
 * effect is VIP.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.viprecord.VipRecordType
import android.widget.Toast
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.editor.history2.UpdateEffectsRecord
import app.cyvevia.util.CommonUtils
import vip.VipRecord

internal class PasteEffectCoroutine(
    private val viewModel: EditorViewModel,
) {
    suspend fun run() {
        val vm = viewModel
        val repository = vm.projectEditingRepository
        var selected = vm.selectedEffects.value
        val savedKey = vm.activeAssetIdFlow.value ?: return
        val composition = repository.currentComposition ?: return
        val layer = composition.findLayer(savedKey) ?: return
        // Camera layers accept only transform effects
        if (layer.type == LayerType.CAMERA) {
            val filtered = selected.filter {
                it.type == EffectType.KR_SPTR_EFFECT
            }
            if (selected.size != filtered.size) {
                Toast.makeText(
                    CommonUtils.getAppInstance(),
                    R.string.toast_camera_only_transform_effect,
                    Toast.LENGTH_SHORT
                ).show()
                selected = filtered
            }
        }
        if (selected.isEmpty()) return
        // Two branches follow: more than one effect goes through copyTrackIds, and exactly one
        // goes through addEffectGroup further down.
        if (selected.size != 1) {
            val copied = vm.trackRenderer.trackEditor.copyTrackIds(savedKey, selected)
            if (copied.isEmpty()) return
            val currentComposition = repository.currentComposition ?: return
            val targetLayer = currentComposition.findLayer(savedKey)
            val lastIndex = targetLayer?.effects?.lastIndex ?: 0
            // The offset puts the copies at the end of the list; for example, lastIndex 5 with 2
            // selected gives 5 - 2 + 1 = 4, so the copies go to indexes 4 and 5. A lastIndex of 0,
            // including a missing layer, gives offset 0.
            val offset = if (lastIndex > 0) lastIndex - selected.size + 1 else lastIndex
            copied.forEachIndexed { index, it ->
                vm.insertEntity(savedKey, true, it, index + offset, true)
            }
            // The pasted effects are read back from the composition by their copied ids; an empty
            // result ends the run with no record and no toast.
            val effects = currentComposition.findLayer(savedKey)?.filterEffects(copied)
            if (effects == null || effects.isEmpty()) return
            // On success, the undo and redo state is reloaded and the preview is redrawn at once;
            // failures go to handleException.
            vm.effectService.pushRecord(
                record = UpdateEffectsRecord(currentComposition.compositionId, savedKey, effects),
                onSuccess = {
                    vm.loadUndoRedoStatus(Source.ACTION)
                    vm.previewService.refreshPreviewImmediately()
                },
                onException = {
                    vm.handleException(it)
                }
            )
            // The toast is shown right after pushRecord is called, without waiting for onSuccess.
            ToastUtils.showToast(
                CommonUtils.getAppInstance(),
                R.string.toast_paste_success.getStringRes(CommonUtils.getAppInstance())
            )
            return
        }
        val layerEdit = vm.trackRenderer.layerEdit
        val effect = selected[0]
        // A null id from addEffectGroup ends the paste before anything is inserted.
        val newEffectId = layerEdit.addEffectGroup(savedKey, effect) ?: return
        val currentComposition = repository.currentComposition ?: return
        val targetLayer = currentComposition.findLayer(savedKey)
        // The index stays 0 when the layer is not found; otherwise it is the last index of the
        // effect list, read after the group was added.
        var index = 0
        val layerEffects = targetLayer?.effects
        if (layerEffects != null) {
            index = layerEffects.lastIndex
        }
        vm.insertEntity(savedKey, true, newEffectId, index, true)
        val newEffect = currentComposition.findEffect(newEffectId) ?: return
        vm.applyEffectChange(currentComposition.compositionId, listOf(newEffect), savedKey)
        // The VIP record uses the layer found before pasting; C360_FILTER effects are logged as
        // FILTER and every other type as EFFECT.
        if (newEffect.isVip) {
            val type = if (newEffect.type == EffectType.C360_FILTER) VipRecordType.FILTER
            else VipRecordType.EFFECT
            vm.vipRecordManager.record(
                VipRecord(
                    type = type,
                    layerId = layer.guid,
                    afterId = newEffect.guid,
                    afterKey = newEffect.effectKey,
                    afterName = newEffect.name
                )
            )
        }
    }
}
