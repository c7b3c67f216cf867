/*
 * Resolves each path to media content, one after another, and reduces the results to a single
 * content.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.MediaContent

internal class FetchMediaContentsSuspend(
    private val mediaPaths: List<String>,
    private val mediaContentMapper: MediaContentMapper,
    private val speedRatio: Int,
    private val volume: Int,
    private val trimRange: IntRange?,
    private val keepOriginalAudio: Boolean,
) {
    suspend fun run(): MediaContent? {
        // Paths the mapper cannot resolve are dropped, so one bad path does not make the whole
        // fetch fail.
        val results = mediaPaths.mapNotNull {
            mediaContentMapper.fetchMediaContent(
                mediaPath = it,
                speedRatio = speedRatio,
                volume = volume,
                trimFrames = trimRange,
                keepOriginalAudio = keepOriginalAudio
            )
        }
        // With several contents the video one is preferred
        return when {
            results.isEmpty() -> null
            // With several results and no video among them this yields null, for example for one
            // photo and one audio file.
            results.size > 1 -> results.filterIsInstance<VideoContent>().firstOrNull()
            else -> results.firstOrNull()
        }
    }
}
