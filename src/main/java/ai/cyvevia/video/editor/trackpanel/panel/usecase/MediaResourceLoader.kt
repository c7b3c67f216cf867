/*
 * Turns picked media into the parameters for placing them on the timeline. It fetches each brief,
 * picks one to measure, and lets the frame calculator combine its timing with the pick's
 * adjustments into a start and frame count.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.album.model.ResourcePickerResult
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief

class MediaResourceLoader(
    private val mediaExplorer: MediaExplorer,
    private val adjuster: MediaFrameCalculator
) {
    /** MediaLayerInserter's name: [fps] is the project frame rate the range is counted in. */
    suspend fun load(media: ResourcePickerResult.Media, fps: Int): MediaParameters? = loadMediaBriefs(media, fps)

    suspend fun loadMediaBriefs(
        media: ResourcePickerResult.Media,
        startFrame: Int
    ): MediaParameters? {
        val briefs = media.medias.mapNotNull { mediaExplorer.getMediaBrief(it) as MediaBrief? }
        if (briefs.isEmpty()) return null

        // Prefers the last video brief. If no brief is a video, the first brief of any kind is
        // used.
        val info = briefs.filterIsInstance<MediaBrief.VideoBrief>().lastOrNull()
            ?: briefs.first()

        return adjuster.calculateFrameRange(
            info,
            startFrame,
            media.adjustOffset,
            media.adjustDuration,
            media.explain
        ).run {
            // The first value of the returned pair becomes start and the second becomes
            // frameCount.
            MediaParameters(
                medias = media.medias,
                explain = media.explain,
                start = first,
                frameCount = second
            )
        }
    }
}
