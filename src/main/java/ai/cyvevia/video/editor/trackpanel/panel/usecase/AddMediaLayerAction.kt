/*
 * Turns a list of media paths into one new timeline layer and places it on a track of the current
 * composition. run fetches media content through the owner's first component and builds a layer
 * type, a frame count and a copy of the content with a fresh id. It creates the layer through the
 * second component, reads the project from the fourth and places the layer through the third. Any
 * step that yields nothing makes run return null.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.TaggedHandler
import app.timeline2.AudioContent
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.LayerType
import app.curve.transform.EditorCoordinator as TrackHelperOwner
import app.editor.support2.EditingActions
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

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
    suspend fun run(): Layer2? {
        // The owner's components are cast with as, so a component of another type throws
        // ClassCastException instead of giving null.
        val mediaContent = (owner.first as MediaContentMapper).fetchMediaContents(
            mediaPaths = mediaPaths,
            speedRatio = endTime,
            volume = speedRatio ?: 100,
            trimFrames = trimFrames,
            keepOriginalAudio = audioVolume
        ) ?: return null
        val generatedGuid = com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)")
        // Trimmed media takes its length from the trim span, last minus first: 10..40 gives 30, so
        // the inclusive last frame is not counted.
        val frameOffset = trimFrames?.let { it.last - it.first }
        val spec = when (mediaContent) {
            is VideoContent -> {
                // Untrimmed videos use their own frame count, and the end lies that length after
                // the offset.
                val count = frameOffset ?: mediaContent.frameCount
                // For a video with offset 10 and count 30, the copy ends at frame 40.
                Triple(
                    LayerType.VIDEO,
                    count,
                    mediaContent.copy(
                        id = generatedGuid,
                        end = count + mediaContent.offset
                    )
                )
            }
            is AudioContent -> {
                val count = frameOffset ?: mediaContent.frameCount
                Triple(
                    LayerType.AUDIO,
                    count,
                    mediaContent.copy(
                        id = generatedGuid
                    )
                )
            }
            is PhotoContent -> {
                // An untrimmed photo has no frame count of its own, so it spans endTime frames.
                val count = frameOffset ?: endTime
                Triple(
                    LayerType.PHOTO,
                    count,
                    mediaContent.copy(
                        id = generatedGuid
                    )
                )
            }
            else -> null
        } ?: return null
        // The same generatedGuid serves as both the layer id and the content id, which keeps the
        // two matched.
        return (owner.second as TaggedHandler).createLayer(
            generatedGuid,
            spec.first,
            startTime,
            spec.second,
            spec.third
        ).also { createdLayer ->
            val project = (owner.fourth as ProjectEditingRepository).getCurrentComposition() ?: return null
            // A missing composition, or a placement result other than Boolean true, makes run
            // itself return null, even though createLayer has already run.
            val success = (owner.third as EditingActions).placeLayerOnTrack(
                projectId = project.guid,
                layer = createdLayer,
                atTrackGuid = null,
                atTrackIndex = null
            ) as? Boolean == true
            if (!success) return null
        }
    }
}
