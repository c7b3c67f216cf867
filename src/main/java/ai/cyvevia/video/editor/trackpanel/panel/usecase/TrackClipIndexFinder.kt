/*
 * Finds a clip's position among all clips of OTHER-type tracks in a composition. The tracks'
 * sortedLayers lists are concatenated in track order, so the index runs across tracks. The result
 * is -1 when the composition is missing or the clip is not found. findIndex simply forwards to
 * this lookup.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.renbenix.cyvevia.model.domain.TrackType
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * 查找其他轨道的片段索引
 */

class TrackClipIndexFinder(
    private val projectRepository: ProjectEditingRepository,
) {
    /**
     * 查找「其他」轨道中的片段索引
     */
    fun findClipIndexInOtherTracks(compositionId: String, clipId: String): Int {
        // For example, if the first OTHER track has 3 clips and the wanted clip is second in the
        // next one, the result is 4.
        return projectRepository.findComposition(compositionId)
            ?.layers
            ?.filter { it.type == TrackType.OTHER }
            ?.flatMap { it.sortedLayers }
            ?.indexOfFirst { it.guid == clipId } ?: -1
    }

    /** findClipIndexInOtherTracks under the name ApplyEffectLambda calls it by. */
    fun findIndex(compositionId: String, clipId: String): Int = findClipIndexInOtherTracks(compositionId, clipId)
}
