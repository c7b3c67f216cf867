/*
 * Copies a preset's main-layer effects and adjustment tracks onto a layer of the current
 * composition and reports what was written. buildLayerBundle first runs buildLayerSnapshot, which
 * makes three transform and clip passes and then loads effects through loadMatchingLayers. It then
 * runs collectLayerSpecs, which finds the index of the layer's track and hands the preset's adjust
 * tracks to applyLayerChanges. toLayerGroup turns each adjust entry into a new Track, timed from
 * the anchor layer's start frame. Each step re-reads the current composition from the repository
 * and returns an empty result when there is none.
 */
package Y0

import ai.cyvevia.video.editor.KeyframeResolver
import app.cyvevia.convert.ColorResolver
import app.cyvevia.convert.shouldIncludeEffectForLayer as isEffectVisibleForLayer
import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor
import app.editor.timeline.AdjustLayers
import app.editor.timeline.LayerGroup
import app.editor.timeline.MainLayerEffects
import app.editor.timeline.MainLayerNotifyInfo
import app.editor.timeline.PresetMainLayers
import app.shape.repository.ElementComparator
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.Track
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.LayerType
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class EditingLayerSharer(
    private val editingProjectRepository: ProjectEditingRepository,
    private val firstLoader: LayerEditUseCase,
    private val firstWriter: TrackEditor,
    private val secondLoader: LayerEditUseCase,
    private val secondWriter: TrackEditor,
    private val layerFactory: KeyframeResolver
) {

    /**
     * Entries with a positive trackId are inserted at anchorIndex + 1 and negative ones at
     * anchorIndex; an entry with trackId 0 passes neither filter and is dropped. For example, with
     * anchorIndex 3, positive tracks go to 4 and negative tracks to 3.
     */
    suspend fun applyLayerChanges(anchorLayer: Layer2, anchorIndex: Int,allLayers: List<AdjustLayers>): List<LayerGroup> {
        val currentComp = editingProjectRepository.getCurrentComposition() ?: return emptyList()

        val result = mutableListOf<LayerGroup>()

        allLayers.filter { it.trackId > 0 }.sortedWith(ElementComparator(16)).forEach { adjust ->
            val newTrack = toLayerGroup(adjust, anchorLayer)
            val success = editingProjectRepository.updateProjectSettings(currentComp.guid, newTrack, anchorIndex + 1)
            if (success) {
                // Only tracks the repository accepted are reported, keyed by the adjust entry's
                // trackId rather than the new track's guid.
                result.add(LayerGroup(id = adjust.trackId, list = newTrack.layerList))
            }
        }

        allLayers.filter { it.trackId < 0 }.sortedWith(ElementComparator(15)).forEach { adjust ->
            val newTrack = toLayerGroup(adjust, anchorLayer)
            val success = editingProjectRepository.updateProjectSettings(currentComp.guid, newTrack, anchorIndex)
            if (success) {
                result.add(LayerGroup(id = adjust.trackId, list = newTrack.layerList))
            }
        }
        return result
    }

    /**
     * The three passes run in the order loader, writer, loader, all with the same config and
     * layer, before effects are read. The snapshot holds the layer's guid and only the effects
     * that loadMatchingLayers returned.
     */
    suspend fun buildLayerSnapshot(config: PresetMainLayers, layer: Layer2): MainLayerEffects {
        firstLoader.applyTransformSettings(config, layer)

        firstWriter.refreshClipState(config, layer)

        secondLoader.applyTransformSettings(config, layer)

        // 加载效果
        val effects = loadMatchingLayers(config, layer)

        // 构建快照
        return MainLayerEffects(
            mainLayerId = layer.guid,
            effects = effects
        )
    }

    /**
     * The snapshot is built first, so effects are applied before any adjust track is inserted.
     */
    suspend fun buildLayerBundle(config: PresetMainLayers, layer: Layer2): MainLayerNotifyInfo {
        // 构建快照
        val snapshot = buildLayerSnapshot(config, layer)

        // 收集层信息
        val layerInfos = collectLayerSpecs(config, layer)

        // 返回结果集
        return MainLayerNotifyInfo(
            mainLayerInfo = snapshot,
            notifyTrackInfos = layerInfos
        )
    }

    suspend fun loadMatchingLayers(config: PresetMainLayers, layer: Layer2): List<Effect> {
        val composition = editingProjectRepository.getCurrentComposition() ?: return emptyList()
        // Keeps only the preset effects that isEffectVisibleForLayer accepts for this effect type,
        // layer type and key. A null effect list returns empty before the project is touched.
        var selectedLayers = config.mainLayerInfo.effects?.filter { effect ->
            isEffectVisibleForLayer(effect.type, layer.type, effect.effectKey)
        } ?: return emptyList()

        // If the layer is not in the composition, nothing is written and an empty list is
        // returned, even when effects matched.
        val currentLayer = composition.findLayer(layer.guid) ?: return emptyList()
        // 匹配并加载图层
        if (selectedLayers.isNotEmpty()) {
            // A single effect goes through updateLayerVisibility with a null last argument. Two or
            // more are passed as one batch to insertLayers with a null insertAt. An empty list
            // writes nothing.
            if (selectedLayers.size == 1) {
                secondWriter.repository.updateLayerVisibility(composition.guid, currentLayer.guid,selectedLayers[0], null)
            }else{
                secondWriter.repository.insertLayers(
                    insertAt = null,
                    path = composition.guid,
                    key = currentLayer.guid,
                    layers = selectedLayers
                )
            }
        }
        // Returns the filtered list whatever the repository calls did.
        return selectedLayers
    }

    suspend fun collectLayerSpecs(config: PresetMainLayers, layer: Layer2): List<LayerGroup> {
        val composition = editingProjectRepository.getCurrentComposition() ?: return emptyList()
        // A missing track or a null track guid returns empty, so no adjust track is inserted.
        val track = ColorResolver.findTrackByLayer(composition, layer.guid) ?: return emptyList()
        val trackId = track.guid ?: return emptyList()
        val anchorIndex = ColorResolver.indexOfTrack(composition, trackId)
        val list = applyLayerChanges(layer, anchorIndex, config.adjustTrackList)

        return list
    }


    /**
     * Each spec becomes an ADJUST layer that starts at the anchor's startFrame + startOffset and
     * lasts frameCount. For example, a start of 1000 and an offset of 200 give 1200. The returned
     * Track gets a fresh guid, and its LinkedHashMap keeps the layers in spec order.
     */
    fun toLayerGroup(
        adjust: AdjustLayers,
        anchorLayer: Layer2
    ): Track {
        // 获取目标层的时间位置
        val targetStartFrame = anchorLayer.startFrame

        // 构建新的图层列表
        val updatedLayers = adjust.adjustLayerList.map { layerSpec ->
            // 1. 构建基础图层
            var updatedLayer = layerFactory.createLayer(
                uuid = ActivityUtils.generateUuid("toString(...)"),
                type = LayerType.ADJUST,
                startUSeconds = targetStartFrame + layerSpec.startOffset,
                durationUSeconds = layerSpec.frameCount,
                source = null
            )

            // 2. 应用混合模式和不透明属性
            layerSpec.blend?.let { newBlend ->
                val opacity = newBlend.opacity
                val mode = newBlend.mode
                val originalBlend = updatedLayer.blend
                // 判断是否需要更新
                val needsUpdate = if (mode.mode != 0 || !opacity.isDefault()) {
                    // 模式或不透明度非默认值
                    (mode.value != originalBlend.mode.value) ||
                            (opacity != originalBlend.opacity)
                } else {
                    // 两者都是默认值
                    false
                }
                // The new blend replaces the created one only if it is non-default (mode.mode != 0
                // or a non-default opacity) and differs in mode.value or opacity. With mode.mode 0
                // and default opacity it is never applied.
                if (needsUpdate) {
                    updatedLayer = updatedLayer.copy(blend = newBlend)
                }
            }
            layerSpec.effects?.let {
                // Non-null spec effects replace the layer's effects wholesale; null keeps those
                // that createLayer gave.
                updatedLayer = updatedLayer.copy(effects = it)
            }
            updatedLayer
        }
        return Track(
            guid = ActivityUtils.generateUuid("toString(...)"),
            layers = updatedLayers.associateByTo(LinkedHashMap()) { it.guid }
        )
    }


}
