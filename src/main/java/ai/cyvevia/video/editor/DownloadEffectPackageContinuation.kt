/*
 * Adds an effect package to the current composition as an adjust layer, fetching the package first
 * when needed. presetKeyFlow holds the key of the package being fetched and lets only one fetch
 * run at a time. The start, failure and success of a fetch are reported through
 * reportEffectPanelAction. After layerAction inserts the layer, the layer is recorded for undo and
 * redo through effectService, and through vipRecordManager when its first effect is VIP.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import ai.cyvevia.video.editor.viprecord.VipRecordType
import appcontext.AppContextProvider
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.editor.history2.AddAdjustLayerRecord
import kotlinx.coroutines.flow.update
import timelineutil.indexOfTrack
import viprecord.VipRecordRequest

internal suspend fun EditorViewModel.downloadEffectPackage(effectPackage: EffectPackageUI) {
    // 当前只存在一个下载效果
    if (presetKeyFlow.value != null) {
        // A second request made during a fetch is dropped, not queued: that package is neither
        // fetched nor added.
        return
    }
    // needDownLoad is true when removeEffect returns false. When it returns true, the whole fetch
    // branch, with its reports and presetKeyFlow, is skipped and the layer is built directly.
    val needDownLoad = effectPackage.run {
        effectRepository.removeEffect(effectKey).not()
    }
    if (needDownLoad) {
        // 更改当前下载
        presetKeyFlow.update { effectPackage.effectKey }
        // 上报下载开始
        reportEffectPanelAction(
            effectPackage.packageType,
            effectPackage.categoryId,
            effectPackage.id,
            GenFxPanelAction.Action.DOWNLOADBEGIN
        )
        // getEffectPath's Boolean is taken as the install result. Because this call suspends while
        // presetKeyFlow is still set, other calls made during the fetch end at the guard above.
        val installSucceed = effectPackage.run {
            effectRepository.getEffectPath(effectKey)
        }
        // The fetch has ended: clearing the pending key lets the same package be requested again.
        presetKeyFlow.update { null }
        if (installSucceed.not()) {
            reportEffectPanelAction(
                effectPackage.packageType,
                effectPackage.categoryId,
                effectPackage.id,
                GenFxPanelAction.Action.DOWNLOADFAILED
            )
            // So does clearing its selection.
            selectedKeysFlow.update { it - effectPackage.effectKey }
            showError(
                getStringRes(R.string.str_download_failed, AppContextProvider.getAppContext()),
                ErrorLevel.MEDIUM
            )
            // This return keeps a failed package from getting a layer, a history record or a VIP
            // record.
            return
        }
        reportEffectPanelAction(
            effectPackage.packageType,
            effectPackage.categoryId,
            effectPackage.id,
            GenFxPanelAction.Action.DOWNLOADED
        )
    }
    // Both the fetched path and the no-fetch path reach this point; a null composition or a null
    // adjust layer ends the call without notice.
    val composition = projectEditingRepository.getCurrentComposition() ?: return
    val trackHolder = trackRenderer.layerBuilder.buildAdjustLayer(
        _uiState.player.position.value,
        effectPackage.effectKey,
        effectPackage.type
    ) ?: return
    layerAction.invoke(composition.guid, effectPackage.effectKey, trackHolder.id)
    // The composition is read again after layerAction so that the new track is found as it stands
    // after the insert. getOrNull turns any out-of-range index, such as -1, into an early return
    // with no history record.
    val curComposition = projectEditingRepository.getCurrentComposition() ?: return
    val index = curComposition.indexOfTrack(trackHolder.id)
    val layer = curComposition.layers?.getOrNull(index) ?: return
    // The record stores this layer guid. Undo deletes the entity by it, and redo runs layerAction
    // again with the saved composition id and effect key.
    val trackId = layer.guid
    // 封装撤销重做 历史
    effectService.pushRecordWithLambdas(
        record = AddAdjustLayerRecord(
            index = index,
            compositionId = composition.guid,
            layerId = trackId,
            effectKey = effectPackage.effectKey,
            adjustClip = trackHolder
        ),
        block = { deleteEntityById(it.layer.guid) },
        redoBlock = { layerAction(it.compositionId, it.effectKey, it.layer.guid) }
    )
    // vip 记录
    val first = trackHolder.effects?.firstOrNull()
    if (first?.isVip == true) {
        // Only the new layer's first effect is checked; C360_FILTER packages are recorded as
        // FILTER and every other type as EFFECT.
        val recordType = if (effectPackage.type == EffectType.C360_FILTER) {
            VipRecordType.FILTER
        } else {
            VipRecordType.EFFECT
        }
        vipRecordManager.addRecord(
            VipRecordRequest(
                type = recordType,
                layerId = trackHolder.id,
                effectKey = first.effectKey,
                memberLevel = first.memberLevel,
                util = first.extra
            )
        )
    }
}

/** The playhead under the names downloadEffectPackage reads it by (_uiState.player.position). */
class EditorUiRef(val player: PlayerPosition)
class PlayerPosition(val position: kotlinx.coroutines.flow.StateFlow<Int>)

/** The new layer's first effect as its VIP record takes it: its guid (memberLevel) and name (extra). */
private val app.timeline2.Effect.memberLevel: String get() = guid
private val app.timeline2.Effect.extra: String get() = name
