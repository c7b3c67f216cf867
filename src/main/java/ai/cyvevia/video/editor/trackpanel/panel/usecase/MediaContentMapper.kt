/*
 * Maps media paths to timeline content. Each path is looked up as a brief and turned into photo,
 * audio or video content, with speed, volume, trim and audio choices applied. Durations come from
 * the ImportLoading calculator, and a video's audio track may come from the CameraHolder lookup.
 * fetchMediaContents moves this work onto the IO dispatcher and hands the path list to
 * FetchMediaContentsSuspend, which calls back into fetchMediaContent once for each path.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.timeline2.AudioContent
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import app.editor.model.AudioInfo
import camera.CameraHolder
import com.renbenix.cyvevia.model.domain.MediaContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief

class MediaContentMapper(
    private val explorer: MediaExplorer,
    private val audioLookup: CameraHolder,
    private val durationCalculator: ImportLoading
) {
    suspend fun fetchMediaContent(
        mediaPath: String,
        speedRatio: Int,
        volume: Int,
        trimFrames: IntRange?,
        keepOriginalAudio: Boolean
    ): MediaContent? {
        return when (val mediaBrief = explorer.getMediaBrief(mediaPath)) {
            // A path the explorer does not know yields null, and the list fetch then drops it.
            null -> null
            is MediaBrief.PhotoBrief -> PhotoContent(
                mediaBrief.path,
                null,
                0,
                mediaBrief.width,
                mediaBrief.height,
                mediaBrief.id,
                null
            )
            is MediaBrief.AudioBrief -> {
                // Audio uses only the trim start, as its offset. Its frame count is the
                // calculator's second value, computed without trim.
                val startTime = trimFrames?.first ?: 0
                AudioContent(
                    frameCount = durationCalculator.calculate(
                        media = mediaBrief,
                        speed = speedRatio,
                        trimStart = null,
                        trimEnd = null,
                        keepOriginalAudio = keepOriginalAudio
                    ).second.toInt(),
                    duration = mediaBrief.duration,
                    sampleRate = mediaBrief.sampleRate,
                    sampleFormat = mediaBrief.sampleFormat,
                    audioInfo = AudioInfo(volume = volume),
                    offset = startTime,
                    id = mediaBrief.id,
                    resourceId = mediaBrief.id,
                )
            }
            is MediaBrief.VideoBrief -> {
                // With keepOriginalAudio set, a video's audio id goes to extractAudio at a
                // timestamp of speedRatio over frame rate. Otherwise the brief's audio id is kept
                // as it is, possibly null.
                val audioTrackId = if (keepOriginalAudio) {
                    mediaBrief.audioId?.let {
                        audioLookup.extractAudio(
                            videoId = it,
                            timestamp = util.MathUtils.roundSpeed(speedRatio.toDouble() / mediaBrief.frameRate)
                        )
                    }
                } else mediaBrief.audioId

                // The frame count is capped at 600 times speedRatio: at speed 2 the cap is 1200,
                // so a calculated 900 stays 900 and 1500 becomes 1200.
                val actualFrames = speedRatio.times(600).coerceAtMost(
                    durationCalculator.calculate(
                        media = mediaBrief,
                        speed = speedRatio,
                        trimStart = null,
                        trimEnd = null,
                        keepOriginalAudio = keepOriginalAudio
                    ).second.toInt()
                )
                val startTime = trimFrames?.first ?: 0
                // Untrimmed, the end falls back to the capped frame count, and this end is stored
                // as the content end.
                val endTime = trimFrames?.last ?: actualFrames
                // The content id stays null here, and both the resource id and the origin resource
                // id take the brief id.
                VideoContent(
                    offset = startTime,
                    width = mediaBrief.width,
                    height = mediaBrief.height,
                    id = null,
                    resourceId = mediaBrief.id,
                    remoteResourceId = null,
                    frameCount = actualFrames,
                    frameRate = mediaBrief.frameRate,
                    audioId = audioTrackId,
                    audioInfo = AudioInfo(volume = volume),
                    isInterpolated = false,
                    isExplained = keepOriginalAudio,
                    end = endTime,
                    originResourceId = mediaBrief.id,
                )
            }
        }
    }

    /**
     * Runs on Dispatchers.IO, so brief lookups and duration calculation do not run on the caller's
     * dispatcher.
     */
    suspend fun fetchMediaContents(
        mediaPaths: List<String>,
        speedRatio: Int,
        volume: Int,
        trimFrames: IntRange?,
        keepOriginalAudio: Boolean
    ): MediaContent? = withContext(Dispatchers.IO) {
        FetchMediaContentsSuspend(
            mediaPaths = mediaPaths,
            mediaContentMapper = this@MediaContentMapper,
            speedRatio = speedRatio,
            volume = volume,
            trimRange = trimFrames,
            keepOriginalAudio = keepOriginalAudio
        ).run()
    }
}
