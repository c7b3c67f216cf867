/*
 * Turns each media slot to be replaced into the media content for its layer, keyed by the layer
 * guid. replaceAll opens each slot's uri through the resource picker. It then passes the picked
 * media and the slot's frame range to the media content mapper, and hands the result to transform,
 * which stamps the layer guid on it. For video, transform may rebuild the time remap through
 * remapVideo, which moves its key frames by the slot's replace offset. Slots without a uri, slots
 * whose picking throws and slots that map to no content are left out of the map.
 */
package app.replace2

import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaContentMapper
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.MediaContent
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import us.renbenix.cyvevia.repository.model.ReplaceAction
import us.renbenix.cyvevia.repository.model.ReplaceResourceType
import app.replace3.ReplaceMedia
import app.media.speed.SpeedControl
import app.timeline2.AudioContent
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.max

class ReplaceResourcesUseCase(
    private val trackPanelUseCase: MediaContentMapper,
    private val resourceLoader: ResourcePickerHelper,
    helper: A,
) {

    /**
     * Each slot yields a guid-to-content pair or nothing; associate keeps the last pair when two
     * slots share a layer guid.
     */
    suspend fun replaceAll(resources: List<ReplaceMedia>): Map<String, MediaContent> =
        resources.mapNotNull { resource ->
            val type = when (resource.resourceType) {
                // Photo and video slots both pass 0 as the picker type; any other resource type
                // passes -1.
                ReplaceResourceType.PHOTO -> 0
                ReplaceResourceType.VIDEO -> 0
                else -> -1
            }

            val uri = resource.resourceUri ?: return@mapNotNull null
            val pickerResult = try {
                resourceLoader.startPicking(uri, type)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

            when (pickerResult) {
                null -> null

                else -> {
                    // The cast is outside the try, so a picker result of another subtype ends the
                    // whole call with an exception.
                    val media = pickerResult as ResourcePickerResult.Media
                    val start =
                        (resource.replaceOffsetFrame ?: 0)
                    // The range starts at the replace offset, or 0 without one, and IntRange
                    // includes both ends: offset 30 with 60 frames gives 30..90.
                    val range = start..(resource.replaceOffsetFrame
                        ?: 0) + resource.mediaFrameCount
                    trackPanelUseCase
                        .fetchMediaContents(
                            medias = media.medias,
                            frameRate = resource.fps,
                            maxGearValue = 100,
                            replaceRange = range,
                            explain = media.explain,
                        )
                }
            }?.let { resource.layerGuid to transform(resource, it) }
        }.associate { it.first to it.second }

    /**
     * Only video gets its speed control rebuilt; audio and photo only take the layer guid as
     * resourceId, and other content is returned unchanged.
     */
    private fun transform(
        resource: ReplaceMedia,
        mediaContent: MediaContent,
    ) = when (mediaContent) {
        is VideoContent -> {
            val action = resource.action
            val speedControl = resource.speedControl
            // TIME_REMAP wins over the shifting actions when a slot carries both.
            val model = when {
                action.contains(ReplaceAction.TIME_REMAP) -> {
                    // If the remap cannot be rebuilt, the picked media is kept as it came from the
                    // mapper.
                    remapVideo(resource, mediaContent, speedControl) ?: mediaContent
                }

                action.contains(ReplaceAction.LINEAR_SHIFTING) or action.contains(ReplaceAction.CURVE_SHIFTING) -> {
                    // A resource without its own speed control keeps the picked media's speed
                    // control.
                    // The offset stays: the picked range already starts at the replace offset.
                    mediaContent.copy(
                        speedControl = speedControl ?: mediaContent.speedControl,
                    )
                }

                else -> mediaContent
            }
            // Every video result, remapped or not, is muted and tagged with the layer guid.
            model.copy(
                resourceId = resource.layerGuid,
                audioInfo = model.audioInfo.copy(volume = 0),
            )
        }

        is AudioContent -> {
            mediaContent.copy(
                resourceId = resource.layerGuid,
            )
        }

        is PhotoContent -> mediaContent.copy(resourceId = resource.layerGuid)

        else -> mediaContent
    }

    /**
     * Returns null unless the speed control has a remap whose key frames reach frame 0 or earlier
     * and the layer's last frame or later.
     */
    private fun remapVideo(
        resource: ReplaceMedia,
        mediaContent: VideoContent,
        speedControl: SpeedControl?,
    ): VideoContent? {
        val remap = speedControl?.remap ?: return null
        val keyFrames = remap.keyFrames
        // The start key frame is the last one at or before frame 0, so the kept frames cover the
        // start of the layer.
        val startKeyFrame = keyFrames.lastOrNull { it.frameIndex <= 0 } ?: return null
            // The end key frame is the first at or after the layer's last frame, remapFrameCount -
            // 1.
            val endKeyFrame =
                keyFrames.firstOrNull { it.frameIndex >= resource.remapFrameCount - 1 }
                    ?: return null
            val start = startKeyFrame.frameIndex
        val end = endKeyFrame.frameIndex
        // The shift aligns the remap with the picked media: offset 30 and a minimum remap value of
        // 10 add 20 to every remapped index.
        val startValue =
            (resource.replaceOffsetFrame ?: 0) - resource.remapMinFrameValue
        val remappedKeyFrames = keyFrames
            .filter { it.frameIndex in start..end }
            .map {
                val value = it.value as RemapKeyFramePropertyValue
                // Indices are clamped at 0: with offset 0 and minimum 10, index 5 would become -5
                // and becomes 0.
                val index = max(0, value.index + startValue)
                val newValue = value.copy(index = index)
                it.copy(value = newValue)
            }
        // Only the kept, shifted frames go into the copy, sorted; other remap fields are copied
        // unchanged.
        val speedInfo = remap.copy(keyFrames = A.k(remappedKeyFrames).sorted())
        return mediaContent.copy(
            speedControl = SpeedControl(speedInfo),
        )
    }
}

/** Frames the layer's time remap spans: its key frames cover 0 until this on the layer's track. */
private val ReplaceMedia.remapFrameCount: Int get() = layerFrameCount

/** The replace flow's names for [MediaContentMapper.fetchMediaContents]: frames of [replaceRange] of the picked [medias]. */
private suspend fun MediaContentMapper.fetchMediaContents(
    medias: List<String>,
    frameRate: Int,
    maxGearValue: Int,
    replaceRange: IntRange?,
    explain: Boolean,
): MediaContent? = fetchMediaContents(medias, frameRate, maxGearValue, replaceRange, keepOriginalAudio = explain)
