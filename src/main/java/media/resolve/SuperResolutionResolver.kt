/*
 * Resolves a picked photo or video into a Bundle for the super resolution editor, tagged with its
 * media type. The original brief's type picks the branch, and each path in media.medias is looked
 * up through the MediaExplorer. The first brief of the matching kind then supplies the file and
 * sizes. A missing brief, a mismatched type or an absent file returns null, as does any type other
 * than PHOTO or VIDEO.
 */
package media.resolve

import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.editor.superresolution.model.PicInfo
import ai.cyvevia.video.editor.superresolution.model.VideoInfo
import android.os.Bundle
import java.io.File
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.model.MediaBrief.AudioBrief
import us.cyvevia.video.model.MediaBrief.PhotoBrief
import us.cyvevia.video.model.MediaBrief.VideoBrief
import util.MathUtils

class SuperResolutionResolver(val mediaExplorer: MediaExplorer) {

    suspend fun resolve(media: ResourcePickerResult.Media): Pair<MediaBrief.Type, Bundle>? {
        val original = media.original ?: return null
        return when (original.type) {
            MediaBrief.Type.PHOTO -> {
                val photo = original as? PhotoBrief ?: return null
                val picInfo = media.medias.mapNotNull { mediaExplorer.getMediaBrief(it) }
                    .filterIsInstance<PhotoBrief>()
                    .firstOrNull()
                    ?.let {
                        val picFile = File(it.path)
                        // Because let is inline, this return exits resolve, not just the lambda,
                        // so a missing photo file yields null.
                        if (!picFile.exists()) return null

                        // The resolved file's own size comes before the original photo's size.
                        PicInfo(
                            picFile.path,
                            it.width,
                            it.height,
                            photo.width,
                            photo.height,
                        )
                    } ?: return null

                MediaBrief.Type.PHOTO to Bundle().apply { putSerializable("super_resolution_pic_info", picInfo) }
            }

            MediaBrief.Type.VIDEO -> {
                val video = original as? VideoBrief ?: return null
                val videoInfo = media.medias.mapNotNull { mediaExplorer.getMediaBrief(it) }
                    .filterIsInstance<VideoBrief>()
                    .firstOrNull()
                    ?.let {
                        // Audio is optional: with no AudioBrief among the paths, audioId is null
                        // and the video still resolves.
                        val audioId = media.medias.mapNotNull { path -> mediaExplorer.getMediaBrief(path) }
                            .filterIsInstance<AudioBrief>()
                            .firstOrNull()
                            ?.id

                        val videoFile = File(it.path)
                        // This return also leaves resolve entirely.
                        if (!videoFile.exists()) return null

                        // Duration in microseconds
                        val duration = media.adjustDuration?.times(1000)
                            ?: (((1000.0 * (it.frameCount.toDouble() / it.frameRate)) * 1000.0).toLong())

                        // With adjustDuration read as milliseconds, 2500 at 30 fps gives 2,500,000
                        // µs and round(30 × 2.5) = 75 frames; without it, 300 frames at 30 fps
                        // give 10,000,000 µs. A frame rate of 0 makes the fallback division
                        // infinite, and toLong turns that into Long.MAX_VALUE.
                        val frameCount = media.adjustDuration?.let { adjustDuration ->
                            MathUtils.roundToInt(it.frameRate * (adjustDuration / 1000F))
                        } ?: it.frameCount
                        // A null adjustOffset counts as 0; 500 at 30 fps gives frame 15.
                        val frameOffset = MathUtils.roundToInt(it.frameRate * ((media.adjustOffset ?: 0L) / 1000F))

                        VideoInfo(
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

                // Videos go under their own key, separate from the photo key, so a reader can tell
                // the branches apart by key as well as by type.
                MediaBrief.Type.VIDEO to Bundle().apply { putSerializable("super_resolution_video_info", videoInfo) }
            }

            else -> {
                null
            }
        }
    }
}
