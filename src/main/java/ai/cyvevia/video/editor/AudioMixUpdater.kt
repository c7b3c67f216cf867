/*
 * Rebuilds the audio mix of the current composition when its inputs change. It collects the
 * composition's own audio sources, and when the view model reports unsaved changes it also adds
 * the enabled audio layers of the former composition, shifted and clipped by the summed duration
 * of the composition path between the two. Every source field plus a composition key forms a cache
 * key, and a new PcmMixJob is launched on the mixer's scope only when that key differs from the
 * pending one.
 */
package ai.cyvevia.video.editor

import app.audio.mixer.AudioMixer
import app.audio.mixer.AudioSource
import app.audio.mixer.PcmMixJob
import app.timeline2.AudioContent
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.LayerType
import coroutine.CoroutineLauncher
import kotlin.math.max
import kotlin.math.min

class AudioMixUpdater(
    private val viewModel: EditorViewModel
) {
    fun update() {
        val repository = viewModel.projectEditingRepository
        val composition = repository.currentComposition ?: return
        // A null max layer count ends the update here.
        val maxLayerCount = viewModel.maxLayerCount.value as Int? ?: return
        // A former composition is looked up only with unsaved changes; a null currentCompositionId
        // stops the whole update.
        val formerComposition = if (EditorViewModel.hasUnsavedChanges(viewModel)) {
            val formerCompositionId = viewModel.currentCompositionId ?: return
            repository.findComposition(formerCompositionId)
        } else {
            null
        }
        
        val audioMixer = viewModel.audioMixer
        val fps = viewModel.fps2
        val cache = audioMixer.pathCache
        val compositionGuid = composition.guid
        
        // A non-positive max layer count stops before any sources are collected.
        if (maxLayerCount <= 0) return
        
        val sources = audioMixer.collectAudioSources(composition, fps, 0, maxLayerCount, 1.0f, 0)
        
        // 如果是从根合成进入到子合成，需要将根合成的有效音频轨获取并进行混音，混音结果作为音轨添加到子合成
        if (formerComposition != null) {
            // Layers of disabled groups are skipped, and only AUDIO layers are kept.
            val formerLayers = formerComposition.layers?.flatMap { 
                if (it.isEnable) it.layerList else emptyList() 
            }?.filter { it.type == LayerType.AUDIO }
            
            if (!formerLayers.isNullOrEmpty()) {
                val compositionPaths = AudioMixer.findCompositionPath(composition, formerComposition, ArrayList())
                if (compositionPaths.isNotEmpty()) {
                    // 计算时长
                    var duration = 0
                    // Negative path durations count as zero; the sum is the cut point in frames
                    // used for every former layer below.
                    for (path in compositionPaths) {
                        duration += path.duration.coerceAtLeast(0)
                    }
                    
                    val audioSources = formerLayers.map { layer ->
                        val extraStartFrame = if (layer.startFrame <= duration) 0 else layer.startFrame - duration
                        // With duration 100, a layer starting at 40 starts at 0, skips 60 frames
                        // of its file and lasts min(max(frameCount - 60, 0), maxLayerCount); one
                        // starting at 130 starts 30 frames in, skips nothing and lasts at most
                        // maxLayerCount - 30 frames. Frames become seconds by dividing by fps.
                        val extraOffsetFrame = if (layer.startFrame < duration) duration - layer.startFrame else 0
                        val audioContent = layer.content as AudioContent
                        val offset = audioContent.offset.toFloat() / fps + extraOffsetFrame.toFloat() / fps
                        
                        val layerDuration = if (layer.startFrame <= duration) {
                            min(max(layer.frameCount - duration + layer.startFrame, 0), maxLayerCount)
                        } else {
                            min(layer.frameCount, maxLayerCount - layer.startFrame + duration)
                        }
                        
                        // An empty resource id or an unresolved path throws IllegalStateException,
                        // so one such layer aborts the whole update.
                        val localPath = audioContent.resourceId.takeIf { it.isNotEmpty() }?.let {
                            audioMixer.mediaExplorer.resolvePath(it)
                        } ?: error("calculateRootAudioAudioSource path null")
                        
                        val audioInfo = audioContent.audioInfo
                        AudioSource(
                            extraStartFrame.toFloat() / fps,
                            offset,
                            layerDuration.toFloat() / fps,
                            audioInfo.volume,
                            audioInfo.fadeInTime,
                            audioInfo.fadeOutTime,
                            localPath
                        )
                    }
                    sources.addAll(audioSources)
                }
            }
        }
        
        // 获取缓存的音频文件地址，生成关键字，检查是否改变
        val key = ActivityUtils.concat(StringBuilder(compositionGuid).apply { 
            // Every field of every source goes into the key, so any change in timing, volume,
            // fades or path gives a new key.
            for (source in sources) {
                append(source.startTime)
                append(source.startTimeInFile)
                append(source.duration)
                append(source.volume)
                append(source.fadeInTime)
                append(source.fadeOutTime)
                append(source.path)
            }
        }.toString(), AudioMixer.buildCompositionKey(composition))
        
        // An unchanged key skips relaunching; otherwise the job stored for this composition is
        // cancelled before a new one replaces it.
        if (audioMixer.pendingPaths[compositionGuid] != key) {
            cache[compositionGuid]?.cancel()
            // 异步混音获取对应key的文件路径
            cache[compositionGuid] = CoroutineLauncher.launch(
                audioMixer.scope,
                null,
                null,
                PcmMixJob(
                    audioMixer,
                    composition,
                    key,
                    sources,
                    maxLayerCount,
                    fps,
                    null
                ),
                3
            )
        }
    }
}
