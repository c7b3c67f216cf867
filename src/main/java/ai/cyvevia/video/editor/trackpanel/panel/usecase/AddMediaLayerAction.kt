package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.TaggedHandler
import app.timeline2.AudioContent
import app.timeline2.BaseLayer
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.LayerType
import holder.TrackHelperOwner

class AddMediaLayerAction(
    private val owner: TrackHelperOwner,
    private val mediaPaths: List<String>,
    private val endTime: Int,
    private val speedRatio: Int?,
    private val trimFrames: IntRange?,
    private val audioVolume: Boolean,
    private val volume: String,
    private val startTime: Int,
    private val guid: String
) {
    suspend fun run(): BaseLayer? {
        // endTime is passed as the speed ratio and speedRatio as the volume, with volume 100 when
        // speedRatio is null.
        val mediaContent = owner.mapper.fetchMediaContents(
            mediaPaths = mediaPaths,
            speedRatio = endTime,
            volume = speedRatio ?: 100,
            trimFrames = trimFrames,
            keepOriginalAudio = audioVolume
        ) ?: return null
        val generatedGuid = com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)")
        // Trimmed length in frames; for example, 10..70 gives 60. Null when untrimmed.
        val frameOffset = trimFrames?.let { it.last - it.first }
        val spec = when (mediaContent) {
            is VideoContent -> {
                // Untrimmed videos use their own frame count, and the offset is shifted by that
                // length.
                val count = frameOffset ?: mediaContent.frameCount
                Triple(
                    LayerType.VIDEO,
                    count,
                    mediaContent.copy(
                        guid = generatedGuid,
                        offset = count + mediaContent.offset
                    )
                )
            }
            is AudioContent -> {
                val count = frameOffset ?: mediaContent.frameCount
                Triple(
                    LayerType.AUDIO,
                    count,
                    mediaContent.copy(
                        guid = generatedGuid,
                        name = volume
                    )
                )
            }
            is PhotoContent -> {
                // Untrimmed photos take endTime as their length.
                val count = frameOffset ?: endTime
                Triple(
                    LayerType.PHOTO,
                    count,
                    mediaContent.copy(
                        guid = generatedGuid
                    )
                )
            }
            else -> null
        } ?: return null
        // Null if there is no current composition or addLayer does not return true. A non-Boolean
        // result counts as failure.
        return TaggedHandler.createLayer(
            owner.handler,
            generatedGuid,
            spec.first,
            startTime,
            spec.second,
            spec.third,
            null,
            guid,
            4064
        ).also { createdLayer ->
            val project = owner.repository.getCurrentComposition() ?: return null
            val success = owner.editingActions.addLayer(
                projectGuid = project.guid,
                layer = createdLayer,
                indexes = null,
                layerVersion = null
            ) as? Boolean == true
            if (!success) return null
        }
    }
}
