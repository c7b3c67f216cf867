/*
 * Looks up a clip resource's video brief and its linked audio brief; either comes back null when
 * the explorer returns another brief type.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.Content
import app.timeline2.VideoContent
import us.cyvevia.video.model.MediaBrief

class FetchMediaBriefs(
    private val viewModel: EditorViewModel,
    private val content: Content,
) {
    suspend operator fun invoke(): Pair<MediaBrief.VideoBrief?, MediaBrief.AudioBrief?> {
        // The cast is unchecked, so content that is not VideoContent throws ClassCastException
        // here.
        val resId = (content as VideoContent).resourceId
        val videoBrief = viewModel.mediaExplorer.getMediaBrief(resId) as? MediaBrief.VideoBrief
        val audioBrief = viewModel.mediaExplorer.getLinkedMediaBrief(resId) as? MediaBrief.AudioBrief
        return videoBrief to audioBrief

    }
}
