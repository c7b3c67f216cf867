/*
 * Resolves a picked video into a Bundle that holds an RsmbVideoInfo. Each path in media.medias is
 * looked up through the MediaExplorer, and the first video brief and first audio brief found
 * supply the timing and sizes. A missing brief, a mismatched type or an absent file returns null,
 * as does any type other than VIDEO.
 */
package media.resolve

import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.editor.rsmb.model.RsmbVideoInfo
import android.os.Bundle
import java.io.File
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.model.MediaBrief.AudioBrief
import us.cyvevia.video.model.MediaBrief.VideoBrief
import util.MathUtils

class RsmbResolver(val mediaExplorer: MediaExplorer) {

    suspend fun resolve(media: ResourcePickerResult.Media): Pair<MediaBrief.Type, Bundle>? {
        val original = media.original ?: return null
        return when (original.type) {
            MediaBrief.Type.VIDEO -> {
                val video = original as? VideoBrief ?: return null
                val videoInfo = media.medias.mapNotNull { mediaExplorer.getMediaBrief(it) }
                    .filterIsInstance<VideoBrief>()
                    .firstOrNull()
                    ?.let {
                        // Audio is optional: with no AudioBrief among the paths, audioId stays
                        // null and resolution still succeeds.
                        val audioId = media.medias.mapNotNull { path -> mediaExplorer.getMediaBrief(path) }
                            .filterIsInstance<AudioBrief>()
                            .firstOrNull()
                            ?.id

                        val videoFile = File(it.path)
                        // Because let is inline, this return exits resolve itself, so a vanished
                        // file yields null and no info is built.
                        if (!videoFile.exists()) return null

                        // Duration in microseconds
                        val duration = media.adjustDuration?.times(1000)
                            ?: (((1000.0 * (it.frameCount.toDouble() / it.frameRate)) * 1000.0).toLong())

                        // Like duration, adjustDuration is read as milliseconds: 2500 at 30 fps
                        // gives 2,500,000 µs and round(30 × 2.5) = 75 frames; without it, 300
                        // frames at 30 fps give 10,000,000 µs and keep 300.
                        val frameCount = media.adjustDuration?.let { adjustDuration ->
                            MathUtils.roundToInt(it.frameRate * (adjustDuration / 1000F))
                        } ?: it.frameCount
                        // A null adjustOffset counts as 0; an offset of 500 at 30 fps gives frame
                        // 15.
                        val frameOffset = MathUtils.roundToInt(it.frameRate * ((media.adjustOffset ?: 0L) / 1000F))

                        RsmbVideoInfo(
                            audioId,
                            it.id,
                            it.frameRate,
                            duration,
                            frameOffset,
                            it.width,
                            it.height,
                            video.width,
                            video.height,
                            frameCount,
                        )
                    } ?: return null

                MediaBrief.Type.VIDEO to Bundle().apply { putParcelable("reel_smart_motion_blur_video_info", videoInfo) }
            }

            else -> {
                null
            }
        }
    }
}
