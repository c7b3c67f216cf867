/*
 * Reads one brief per path. Later video or audio briefs overwrite earlier ones, and photo or
 * missing briefs are skipped.
 */
package ai.cyvevia.video.editor

import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.update
import us.cyvevia.video.model.MediaBrief

/**
 * 通过mediaExplorer读取每个路径对应的mediaBrief，保存视频与音频的mediaBrief，然后把输出状态设为成功
 */
internal suspend fun loadMediaBriefs(viewModel: EditorViewModel, outputPath: String, paths: List<String>) {
    var video_brief: MediaBrief.VideoBrief? = null
    var audio_brief: MediaBrief.AudioBrief? = null
    for (uri in paths) {
        when (val brief = viewModel.mediaExplorer.getMediaBrief(uri)) {
            is MediaBrief.AudioBrief -> audio_brief = brief
            is MediaBrief.VideoBrief -> video_brief = brief
            is MediaBrief.PhotoBrief -> continue
            null -> continue
            else -> throw NoWhenBranchMatchedException()
        }
    }
    // Briefs are stored only when a video brief was found, and the audio half may be null. Success
    // is set either way, also for an empty path list.
    video_brief?.let { viewModel.outputController.mediaBriefs = Pair(it, audio_brief) }
    viewModel.outputStatusState.update {
        SuccessStatus(outputPath)
    }
}
