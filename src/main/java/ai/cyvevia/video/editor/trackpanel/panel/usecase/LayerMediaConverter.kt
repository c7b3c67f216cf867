/*
 * Swaps a video layer's media for new video content built from a list of media, then saves the
 * layer back through the repository. convertLayerToVideo looks up the composition and layer and
 * requires the layer to hold video. It asks MediaContentMapper for content built from the media
 * paths, then stamps that content with the layer's identifiers and an empty speed control. It
 * returns the old and new content only if the save succeeds. The second overload wraps each item's
 * toString() as both VideoBrief fields and delegates.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.media.speed.SpeedControl
import app.timeline2.VideoContent
import us.cyvevia.video.model.MediaBrief
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * 转换Layer到另外一个视频
 */
class LayerMediaConverter(
    private val editingProjectRepository: ProjectEditingRepository,
    private val mediaConverter: MediaContentMapper
) {

    /**
     * 将Layer转换为另一个视频
     */
    suspend fun convertLayerToVideo(
        compositionId: String,
        targetLayerId: String,
        medias: List<MediaBrief>,
        frameRate: Int
    ): Pair<VideoContent, VideoContent>? {
        // A missing composition yields null, while a missing layer, non-video content or a failed
        // mapping throws IllegalArgumentException.
        val composition = editingProjectRepository.findComposition(compositionId) ?: return null

        val targetLayer = composition.findLayer(targetLayerId)
            ?: throw IllegalArgumentException("Layer not found in current composition")

        val videoContent = targetLayer.content as? VideoContent
            ?: throw IllegalArgumentException("Layer content is not video")

        // Only each brief's path is used; the old layer's volume is carried over, original audio
        // is not kept and no trim is applied.
        val newContent =
            mediaConverter.fetchMediaContents(
                medias.map { it.path },
                frameRate,
                videoContent.audioInfo.volume,
                trimFrames = null,
                keepOriginalAudio = false
            ) as? VideoContent
                ?: throw IllegalArgumentException("Convert to content through media failed")

        // resourceId becomes the layer's guid rather than the new media's, and any speed change on
        // the old layer is dropped.
        val convertedContent = newContent.copy(
            resourceId = targetLayer.guid,
            remoteResourceId = videoContent.remoteResourceId,
            speedControl = SpeedControl(null)
        )
        val newLayer = targetLayer.copy(
            content = convertedContent
        )

        return if (editingProjectRepository.updateLayerOrder(
                composition.guid,
                newLayer
            )
        ) {
            // First is the layer's previous content, second the converted content that was saved.
            Pair(videoContent, convertedContent)
        } else {
            null
        }
    }

    /** The same with the media given as their files' paths (the interpolation page's result, ContentLoader). */
    @JvmName("convertLayerToVideoFiles")
    suspend fun convertLayerToVideo(compositionId: String, targetLayerId: String, medias: List<*>, frameRate: Int): Pair<VideoContent, VideoContent>? =
        convertLayerToVideo(compositionId, targetLayerId, medias.map { MediaBrief.VideoBrief(it.toString(), it.toString(), null, 0, 0f, 0, 0, 0f) }, frameRate)
}
