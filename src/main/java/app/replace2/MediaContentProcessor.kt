/*
 * Builds timeline media contents for replacement audio entries: each entry's short path is looked
 * up as a cloud resource, the file is loaded through the picker, and the mapper turns the picked
 * media into video, audio or photo content. Each result is re-keyed to the entry's layer GUID, and
 * audio content also gets volume, offset and, when the rate is not 1.0, a speed-changed copy of
 * its file. Entries that fail at any step are dropped rather than failing the whole call.
 */
package app.replace2

import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.editor.audio.usecase.SpeedAudioUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaContentMapper
import app.replace3.ReplaceAudio
import app.timeline2.AudioContent
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.MediaContent
import java.io.File
import java.util.Locale
import org.apache.tika.fork.CompositeHelper
import us.renbenix.cyvevia.repository.CloudProjectRepository

class MediaContentProcessor(
    private val trackPanelUseCase: MediaContentMapper,
    private val mediaProcessor: MediaLoader,
    private val cloudProjectRepository: CloudProjectRepository,
    private val forkClient: CompositeHelper,
    private val generateAudioFileAtTargetSpeed: SpeedAudioUseCase
) {


    /**
     * Walks the entries in map insertion order, and the output keeps that order.
     */
    suspend fun  processMediaEntries(prefix:String,assetMap:LinkedHashMap<String, ReplaceAudio>): Map<String, MediaContent> {
        val resultMap = mutableListOf<Pair<String, MediaContent>>()

        assetMap.entries.forEach {
            val resourceId = it.value.shortPath
            if (resourceId != null) {
                val detail = cloudProjectRepository.findCloudResource(prefix, resourceId).getOrNull()
                // A failed or empty lookup skips just this entry; return@forEach acts as continue.
                if (detail == null) return@forEach
                val result = try {
                    mediaProcessor.startPicking(File(detail.path), 7)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (result != null) {
                    val medias = (result as ResourcePickerResult.Media).medias
                    // Uses the entry's fps as the frame rate, 100 as the maximum gear value and no
                    // replace range.
                    var mediaContent = trackPanelUseCase.fetchMediaContents(
                        medias,
                        it.value.fps,
                        100,
                        null,
                        filterBlackFrame = false
                    )
                    if (mediaContent != null) {
                        when (mediaContent) {
                            is VideoContent -> {
                                // Video and photo contents only take the layer GUID as their
                                // resource id.
                                mediaContent = mediaContent.copy(resourceId = it.value.layerGuid)
                            }

                            is AudioContent -> {
                                // 变速时生成新的音频文件，生成失败则沿用原音频
                                val newAudioId = if (it.value.explainRate != 1.0){
                                    val sourceAudioId = mediaContent.audioId
                                    // The speed file name joins the source id and the rate to two
                                    // decimals, e.g. rate 1.5 gives sourceId__1.50; Locale.ROOT
                                    // keeps the decimal separator a dot.
                                    val fileName = sourceAudioId+"__"+String.format(Locale.ROOT, "%.2f", it.value.explainRate)
                                    val speedAudioId = ActivityUtils.generateUuid("toString(...)")
                                    val generated = generateAudioFileAtTargetSpeed.startSpeedChange(sourceAudioId,it.value.explainRate,fileName,speedAudioId)
                                    // If generation reports failure, the content keeps pointing at
                                    // the original audio.
                                    if (generated) speedAudioId else mediaContent.audioId
                                } else {
                                    mediaContent.audioId
                                }

                                mediaContent = mediaContent.run {
                                    this.copy(
                                        audioInfo = this.audioInfo.copy(
                                            volume = (it.value.volume.times(100)).toInt()
                                        ),
                                        offset = it.value.offset,
                                        resourceId = it.value.layerGuid,
                                        audioId = newAudioId
                                    )
                                }
                            }

                            is PhotoContent -> {
                                mediaContent = mediaContent.copy(
                                    resourceId = it.value.layerGuid
                                )
                            }
                        }

                        resultMap.add(Pair(it.value.layerGuid, mediaContent))
                    }
                }
            }
        }


        // associate keeps insertion order and lets a later duplicate layer GUID overwrite an
        // earlier one.
        return resultMap.associate { it.first to it.second }
    }

    /** The audio targets as the replace step holds them (a map of ReplaceAudio by key). */
    @Suppress("UNCHECKED_CAST")
    suspend fun processMediaEntries(prefix: String, assetMap: Map<*, *>): Map<String, MediaContent> =
        processMediaEntries(prefix, LinkedHashMap(assetMap as Map<String, ReplaceAudio>))
}

/** The picker that turns a chosen file into media ([ResourcePickerHelper.startPicking]). */
typealias MediaLoader = ResourcePickerHelper

/**
 * Adapter overload that forwards to the mapper's own fetchMediaContents, passing filterBlackFrame
 * on as keepOriginalAudio.
 */
private suspend fun MediaContentMapper.fetchMediaContents(
    medias: List<String>,
    frameRate: Int,
    maxGearValue: Int,
    replaceRange: IntRange?,
    filterBlackFrame: Boolean,
): MediaContent? = fetchMediaContents(medias, frameRate, maxGearValue, replaceRange, keepOriginalAudio = filterBlackFrame)
