/*
 * Builds the track panel's UI state from one snapshot of combined editor values and emits it to
 * the given flow collector. While recording, it emits null. Otherwise each track's layers become
 * layer models, each with a VIP-sign flag, its selection flag and, for audio, waveform points. The
 * keyframe editor's curve records are rebuilt as part of this pass. A second pass, chosen by the
 * track list mode, sets selected and enable flags. The result is then reversed for display and
 * padded with empty preset video or audio tracks.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.editor.trackpanel.panel.usecase.isNestableLayerType
import ai.cyvevia.video.editor.viprecord.VipRecordType
import app.account.VipInfo
import app.audio.points.AudioPointsCacheKey
import mapper.toLayerModel
import app.content.util.CyveviaUtils.Companion.toTrackModel
import app.timeline2.AnimatedProperty
import app.timeline2.AudioContent
import app.timeline2.Track
import app.timeline2.VideoContent
import app.user.AccountSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import vip.VipRecord as VipRecordRequest
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType

/**
 * 组合轨道 UI 状态。
 * 根据录制状态、图层数据、选中状态等生成 [TrackUiState]。
 */
internal suspend fun EditorViewModel.combineTrackUiState(
    collector: FlowCollector<TrackUiState?>,
    values: Array<Any?>
) {
    // The values array is positional: 0 VipInfo, 1 SelectionState, 2 selected guid, 3 track list,
    // 4 fps, 5 list mode, 6 recording flag, 7 composition info. A different order fails the casts
    // with ClassCastException. Index 4 is taken as any Number and truncated, so 29.97 becomes 29.
    val vipInfo = values[0] as VipInfo
    val selectionState = values[1] as SelectionState
    val selectedGuid = values[2] as String?
    val trackList = values[3] as List<Track>?
    val fps = (values[4] as Number).toInt()
    val trackListMode = values[5] as TrackListMode
    val isRecording = values[6] as Boolean
    val trackCompositionInfo = values[7] as TrackCompositionInfo

    // A null state is emitted while recording, so collectors get no track list during that time.
    val newState = if (isRecording) {
        null
    } else {
        // frameRate comes from fps2, not from values[4]; it is used only to turn audio frame
        // offsets into seconds for waveform lookup.
        val frameRate = fps2.toFloat()
        // 使用依赖类处理轨道 UI
        val dependencies = TrackUiDependencies(vipRecordManager, audioPointsManager, projectEditingRepository)
        
        // 获取 layerTree 和选中图层信息（需要在构建 trackUiList 之前）
        val layerTree = projectEditingRepository.getCurrentComposition()
        // The innermost opened group, when a group is open on the track panel.
        val pickedLayer = groupNavigation.value?.current
        // Selection is read from the view model's live selectionState; a null state gives an empty
        // set, so MultiSelect marks nothing and PresetRestrictiveSelect finds no picked layer.
        val selectionStateValue = this.selectionState.value
        val selectedList = selectionStateValue?.list ?: emptySet()
        
        // A null trackList stays null through the mode pass and later becomes the default empty
        // video and audio pair, unless a group is open.
        val trackUiList = trackList?.map { trackInfo ->
            val trackModel = trackInfo.toTrackModel()
            // Layer order follows the iteration order of the track's layer map values; a null map
            // yields no layers.
            val layerList = trackInfo.layers?.values.orEmpty()
            val layerModelList = layerList.map { layerInfo ->
                val visibility = dependencies.visibilityChecker
                val translate = layerInfo.transform
                val timeline2Content = layerInfo.content
                val effectList = layerInfo.effects
                val blend = layerInfo.blend
                // 相机图层始终计为受限
                var restrict = true
                // Camera layers stay restricted. Any other layer is restricted if it has an
                // enabled effect, cutout info or VIP audio content. Failing those, it is
                // restricted if any animated property it carries has a non-free curve.
                if (layerInfo.type != LayerType.CAMERA) {
                    if (effectList?.any { effectInfo -> effectInfo.isEnable } == true ||
                        layerInfo.hasCutoutInfo() ||
                        (timeline2Content is AudioContent && timeline2Content.isVip)
                    ) {
                        restrict = true
                    } else {
                        // Each check inspects one transform or blend property's keyframes; for
                        // example, a non-free curve on rotation alone sets rotateResult and so
                        // makes the layer restricted.
                        val positionResult = visibility.hasNonFreeCurve(translate.translate.keyFrames)
                        val scaleResult = visibility.hasNonFreeCurve(translate.scale.keyFrames)
                        val rotateResult = visibility.hasNonFreeCurve(translate.rotation.keyFrames)
                        val anchorResult = visibility.hasNonFreeCurve(translate.anchor.keyFrames)
                        val skewResult = visibility.hasNonFreeCurve(translate.skew.keyFrames)
                        val skewAxisResult = visibility.hasNonFreeCurve(translate.skewAxis.keyFrames)
                        val maskCornerResult = visibility.hasNonFreeCurve(translate.size.keyFrames)
                        val opacityResult = visibility.hasNonFreeCurve(blend.getProperty(BlendType.OPACITY).keyFrames)
                        val blendResult = visibility.hasNonFreeCurve(blend.getProperty(BlendType.MODE).keyFrames)

                        // The effect scan stops at the first non-free curve found; the inner and
                        // outer breaks both exit once effectResult is true.
                        var effectResult = false
                        for (effectInfo in effectList ?: emptyList()) {
                            for (effectParam in effectInfo.properties ?: emptyList()) {
                                effectResult = visibility.hasNonFreeCurve(effectParam.keyFrames)
                                if (effectResult) break
                            }
                            if (effectResult) break
                        }
                        var contentResult = false
                        // Only content items that are AnimatedProperty are checked; other items
                        // and null content contribute false.
                        for (contentItem in timeline2Content?.getItems()?.filterIsInstance<AnimatedProperty>() ?: emptyList()) {
                            contentResult = visibility.hasNonFreeCurve(contentItem.keyFrames)
                            if (contentResult) break
                        }
                        var speedResult = false
                        if (timeline2Content is VideoContent) {
                            // Speed is checked only for video content; a null speed value is
                            // treated as an empty keyframe list, giving false.
                            val speedAnimatable = timeline2Content.speedControl.getValueAt()
                            speedResult =
                                visibility.hasNonFreeCurve(speedAnimatable?.keyFrames ?: listOf())
                        }
                        // The layer is restricted if any single property check found a non-free
                        // curve.
                        restrict =
                            positionResult || scaleResult || rotateResult || anchorResult || skewResult
                                    || skewAxisResult || maskCornerResult || opacityResult || blendResult || effectResult || contentResult || speedResult

                    }
                }
                
                // 使用依赖类构建曲线录制记录
                dependencies.keyframeEditor.recordQueue.removeRecord(VipRecordRequest(VipRecordType.CURVE))
                // Curve records are built for the same properties the restriction check looked at,
                // in the same order. They are gathered in curveRecords2 and appended to the queue
                // once per layer, after the queue's CURVE record has been removed.
                val curveRecords = dependencies.keyframeEditor.buildCurveRecords(
                    name = translate.translate.name,
                    keyFrames = translate.translate.keyFrames,
                )
                val curveRecords2 = mutableListOf<VipRecordRequest>()
                curveRecords2.addAll(curveRecords)
                curveRecords2.addAll(
                    dependencies.keyframeEditor.buildCurveRecords(
                        name = translate.scale.name,
                        keyFrames = translate.scale.keyFrames,
                    )
                )
                curveRecords2.addAll(
                    dependencies.keyframeEditor.buildCurveRecords(
                        name = translate.rotation.name,
                        keyFrames = translate.rotation.keyFrames,
                    )
                )
                curveRecords2.addAll(
                    dependencies.keyframeEditor.buildCurveRecords(
                        name = translate.anchor.name,
                        keyFrames = translate.anchor.keyFrames,
                    )
                )
                curveRecords2.addAll(
                    dependencies.keyframeEditor.buildCurveRecords(
                        name = translate.skew.name,
                        keyFrames = translate.skew.keyFrames,
                    )
                )
                curveRecords2.addAll(
                    dependencies.keyframeEditor.buildCurveRecords(
                        name = translate.skewAxis.name,
                        keyFrames = translate.skewAxis.keyFrames,
                    )
                )
                curveRecords2.addAll(
                    dependencies.keyframeEditor.buildCurveRecords(
                        name = translate.size.name,
                        keyFrames = translate.size.keyFrames,
                    )
                )
                curveRecords2.addAll(
                    dependencies.keyframeEditor.buildCurveRecords(
                        name = blend.getProperty(BlendType.OPACITY).name,
                        keyFrames = blend.getProperty(BlendType.OPACITY).keyFrames,
                    )
                )
                curveRecords2.addAll(
                    dependencies.keyframeEditor.buildCurveRecords(
                        name = blend.getProperty(BlendType.MODE).name,
                        keyFrames = blend.getProperty(BlendType.MODE).keyFrames,
                    )
                )
                // Null effect lists, null property lists or null content add no records here.
                effectList?.forEach { effectInfo ->
                    effectInfo.properties?.forEach { effectParam ->
                        curveRecords2.addAll(
                            dependencies.keyframeEditor.buildCurveRecords(
                                name = effectParam.name,
                                keyFrames = effectParam.keyFrames,
                            )
                        )
                    }
                }
                timeline2Content?.getItems()?.filterIsInstance<AnimatedProperty>()?.forEach { contentItem ->
                    curveRecords2.addAll(
                        dependencies.keyframeEditor.buildCurveRecords(
                            name = contentItem.name,
                            keyFrames = contentItem.keyFrames,
                        )
                    )
                }
                if (timeline2Content is VideoContent) {
                    timeline2Content.speedControl.getValueAt()?.let { speedParameter ->
                        curveRecords2.addAll(
                            dependencies.keyframeEditor.buildCurveRecords(
                                name = speedParameter.name,
                                keyFrames = speedParameter.keyFrames,
                            )
                        )
                    }
                }
                // Records are added first and listeners notified afterwards, so they see this
                // layer's whole batch at once.
                dependencies.keyframeEditor.recordQueue.records.addAll(curveRecords2)
                dependencies.keyframeEditor.recordQueue.notifyRecordsChanged()
                
                // 选中状态和录制状态在下面统一计算
                val layerModel = layerInfo.toLayerModel()
                val audioInfo = layerModel.audioInfo
                // A layer is selected only when its guid equals values[2]; a null guid selects
                // none. The VIP sign shows for restricted layers when AccountSession reports no
                // VIP, regardless of vipInfo.
                val selected = layerInfo.guid == selectedGuid
                // 受限且非会员时标记录制状态
                val recording = restrict && !AccountSession.isVip()
                
                // 加载音频波形数据（如果是音频图层）
                val finalAudioInfo = if (layerModel.type == LayerType.AUDIO && audioInfo != null) {
                    // For example, a resourceOffset of 60 at 30 fps starts at 2.0 s, and 90 frames
                    // last 3.0 s; a null offset starts at 0.
                    val startTimeSec = (layerModel.resourceOffset ?: 0) / frameRate
                    val durationSec = (layerModel.frameCount / frameRate)
                    val audioPointsManager = dependencies.audioPointsManager
                    val filePath = layerModel.resourceId
                    val pointsCache = audioPointsManager.pointsCache
                    
                    // 优先读取缓存，未命中时同步加载波形数据
                    val waveformData = if (filePath == null) {
                        emptyList()
                    } else {
                        // The key combines start, duration and file path, so trimming or moving
                        // the audio range misses the cache and loads again.
                        val cacheKey = AudioPointsCacheKey(startTimeSec, durationSec, filePath)
                        if (pointsCache.containsKey(cacheKey)) {
                            // A key that is present but maps to null gives an empty waveform
                            // rather than triggering a load.
                            pointsCache[cacheKey] ?: emptyList()
                        } else {
                            // On a cache miss, the points are loaded inline before this layer's
                            // model is finished.
                            audioPointsManager.loadPoints(startTimeSec, durationSec, filePath)
                        }
                    }
                    // Only audio layers that have audioInfo get points; every other layer keeps
                    // its audioInfo unchanged.
                    audioInfo.copy(points = waveformData)
                } else {
                    audioInfo
                }
                
                layerModel.copy(
                    selected = selected,
                    audioInfo = finalAudioInfo,
                    needShowVipSign = recording
                )
            }
            // Each track model is copied with its freshly built layer list; the track's own fields
            // come from toTrackModel.
            trackModel.copy(layerUIs = layerModelList)
        }
        
        // 使用依赖类处理轨道选择状态
        val trackUiListWithSelection = when (trackListMode) {
            // SingleSelect reuses enable as a highlight flag relative to the selected layer. The
            // selected layer itself, and all layers when nothing is selected, get false.
            TrackListMode.SingleSelect -> {
                trackUiList?.map { trackItem ->
                    trackItem.copy(
                        layerUIs = trackItem.layerUIs.map { layerItem ->
                            // 选中图层的父图层高亮；当前图层是选中图层的子孙图层时不高亮，其余可关联图层高亮
                            val highlight = if (selectedGuid != null && selectedGuid != layerItem.guid) {
                                // The composition tree is fetched again for each layer through the
                                // resolver's repository.
                                val tree = dependencies.layerSelectionResolver.projectEditingRepository.getCurrentComposition()
                                val selectedLayer = tree?.findLayer(selectedGuid)
                                val currentLayer = selectedLayer?.let { tree?.findLayer(layerItem.guid) }
                                // Highlighting applies only when both layers are found and both
                                // types are nestable; every other pair gets false.
                                if (selectedLayer != null && currentLayer != null &&
                                    isNestableLayerType(selectedLayer.type) &&
                                    isNestableLayerType(currentLayer.type)
                                ) {
                                    // The selected layer's direct parent (its bind) is always
                                    // highlighted.
                                    if (selectedLayer.bind == layerItem.guid) {
                                        true
                                    } else {
                                        // 向上查找当前图层的祖先，判断是否位于选中图层之下
                                        var isDescendant = false
                                        var ancestor: app.timeline2.Layer2 = currentLayer
                                        // Walks up the bind chain from the current layer and stops
                                        // when a bind is null or a parent is not found. Example:
                                        // if C binds B and B binds the selected layer A, the walk
                                        // goes C, B, A and marks C as a descendant.
                                        while (true) {
                                            val parentGuid = ancestor.bind ?: break
                                            ancestor = tree?.findLayer(parentGuid) ?: break
                                            if (ancestor.guid == selectedLayer.guid) {
                                                isDescendant = true
                                                break
                                            }
                                        }
                                        // Related nestable layers that are not below the selected
                                        // layer are highlighted.
                                        !isDescendant
                                    }
                                } else false
                            } else false
                            layerItem.copy(enable = highlight)
                        }
                    )
                }
            }

            // Layers are selected by membership in the selection set. A track is selected when
            // every layer is, which also holds for a track with no layers.
            TrackListMode.MultiSelect -> {
                trackUiList?.map { trackItem ->
                    val layerItems = trackItem.layerUIs.map { layerItem ->
                        layerItem.copy(selected = selectedList.contains(layerItem.guid))
                    }
                    trackItem.copy(
                        layerUIs = layerItems,
                        selected = layerItems.all { layerItem -> layerItem.selected }
                    )
                }
            }
            TrackListMode.PresetRestrictiveSelect -> {
                // 限制选中模式：已选图层保持选中，首个非调节图层及其时间范围内的调节图层高亮
                // 取第一个非调节图层
                val pickedGuid = selectedList.firstOrNull { selectedGuid ->
                    layerTree?.findLayer(selectedGuid)?.type != LayerType.ADJUST
                } ?: ""
                val guidLayer = layerTree?.findLayer(pickedGuid)
                // 原始音频轨道不显示
                trackUiList?.filter { trackItem -> trackItem.type != TrackType.AUDIO }
                    ?.map { trackItem ->
                        val layerItems = trackItem.layerUIs.map { layerItem ->
                            if (selectedList.contains(layerItem.guid)) {
                                // 已选图层标记为选中
                                layerItem.copy(selected = true)
                            } else {
                                var highlight = false
                                when {
                                    // The picked layer is enabled and, because it is not in the
                                    // selection set here, marked unselected.
                                    layerItem.guid == pickedGuid -> {
                                        highlight = true
                                    }

                                    // Adjust layers are enabled when they lie wholly inside the
                                    // picked layer's range. With start 100 and frameCount 50, an
                                    // adjust layer spanning 110 to 140 qualifies, but one spanning
                                    // 90 to 120 does not.
                                    layerItem.type == LayerType.ADJUST -> {
                                        // 调节图层是否在引用图层的时间范围内
                                        highlight = guidLayer?.let { layer ->
                                            val startFrame = layer.startFrame
                                            layerItem.startFrame >= startFrame && layerItem.endFrame <= startFrame + layer.frameCount
                                        } == true
                                    }
                                }
                                layerItem.copy(
                                    enable = highlight,
                                    selected = false
                                )
                            }

                        }
                        // The track is selected when it holds the picked layer. Otherwise the
                        // state comes from its in-range adjust layers: null when there are none,
                        // true only if all of them are selected.
                        val trackSelect = if (layerItems.any { layerItem ->
                                layerItem.guid == pickedGuid }) true else {
                                // 当前轨道的调节图层选中状态，要都选中才选中，否则不选中
                                val adjustLayers =
                                    layerItems.filter { adj -> adj.type == LayerType.ADJUST && guidLayer?.let { layer ->
                                        val startFrame = layer.startFrame
                                        adj.startFrame >= startFrame && adj.endFrame <= startFrame + layer.frameCount
                                    } == true }
                                // 如果没有调节图层，则不亮
                                if (adjustLayers.isEmpty()) null else adjustLayers.all { adj -> adj.selected }
                            }
                        trackItem.copy(layerUIs = layerItems, selected = trackSelect)
                    }
            }
            // Normal mode passes the list through unchanged.
            TrackListMode.Normal -> trackUiList
        }
        
        // 轨道按倒序输出
        val sourceTrackUiList = when {
            // With a group open, the list is shown reversed with no padding, and a null list
            // becomes empty.
            pickedLayer != null -> trackUiListWithSelection?.asReversed() ?: listOf()
            // With no tracks at all, a default pair is shown: one empty video track and one empty
            // audio track.
            trackUiListWithSelection.isNullOrEmpty() -> {
                listOf(
                    PresetHelper2.createEmptyVideoTrack(fps),
                    PresetHelper2.createEmptyAudioTrack(fps)
                )
            }

            // Restrictive mode is only reversed; it gets no padding, and its audio tracks were
            // already removed.
            trackListMode == TrackListMode.PresetRestrictiveSelect -> {
                trackUiListWithSelection.reversed()
            }

            else -> {
                // 有原始音频时，增加预制的空视频轨，保证视频轨在音频轨之上
                if (trackUiListWithSelection.any { trackItem ->
                        trackItem.type == TrackType.AUDIO
                    }) {
                    // When audio exists but no OTHER track does, an empty video track is placed
                    // first so a video track sits above the audio.
                    if (trackUiListWithSelection.any { it.type == TrackType.OTHER }) trackUiListWithSelection.asReversed() else {
                        buildList {
                            add(PresetHelper2.createEmptyVideoTrack(fps))
                            addAll(trackUiListWithSelection.reversed())
                        }
                    }
                } else {
                    // Without any audio track, an empty audio track is appended after the reversed
                    // tracks.
                    buildList {
                        addAll(trackUiListWithSelection.reversed())
                        add(PresetHelper2.createEmptyAudioTrack(fps))
                    }
                }
            }
        }
        
        // Frame and total frames come from the view model's flows. fps comes from values[4], and
        // currentLayer from the view model's selectedLayer rather than the selected guid.
        TrackUiState(
            frame = playProgress.value,
            totalFrame = projectConfigFlow.value.frameCount,
            fps = fps.toFloat(),
            tracks = sourceTrackUiList,
            currentLayer = selectedLayer.value?.toLayerModel(),
            trackMode = trackListMode,
            trackCompositionInfo = trackCompositionInfo
        )
    }
    // Emission happens in both branches, so recording pushes a null state downstream.
    collector.emit(newState)
}
