/*
 * Builds an updated composition for a video import. It looks up the composition, keeps only the
 * video briefs among the given media ids, and takes the last one as the source of duration, frame
 * rate, size and resource id. That brief becomes a prerendered video content set on the
 * composition content, with the offset reset to zero. The result is passed to the repository and
 * then returned.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.renbenix.cyvevia.model.domain.VideoFrameSize
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.PrerenderedVideoContent
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class ImportVideoUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
    private val explorer: MediaExplorer
) {
    suspend fun importVideo(
        projectGuid: String,
        layerGuid: String,
        mediaGuids: List<String>
    ): CompositionLayer {
        val composition = editingProjectRepository.findComposition(layerGuid)
            ?: throw IllegalStateException("cannot get composition info")

        val videoBriefs = mediaGuids.mapNotNull { guid ->
            when (val brief = explorer.getMediaBrief(guid)) {
                is MediaBrief.VideoBrief -> brief
                else -> null
            }
        }
        // Throws when none of the ids resolves to a video. The width is halved below and the
        // height kept, so a 1920×1080 brief gives a 960×1080 frame size.
        val info = videoBriefs.lastOrNull()
            ?: throw IllegalStateException("cannot get videoBriefs info")

        // 处理实际导入逻辑
        val content = PrerenderedVideoContent(
            info.duration,
            info.frameRate,
            VideoFrameSize(info.width / 2, info.height),
            layerGuid
        )

        // If the content is not a CompositionContent, the safe cast yields null and the copy
        // stores null content.
        val source = composition.content as? CompositionContent
        val newComposition = composition.copy(
            content = source?.copy(
                resourceId = info.id,
                offset = 0,
                preRenderVideo = content
            ),
            layers = composition.layers
        )

        editingProjectRepository.updateLayerOrder(projectGuid, newComposition)
        return newComposition
    }
}
