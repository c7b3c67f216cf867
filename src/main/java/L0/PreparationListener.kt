/*
 * Supplies media presets by format during preparation; the progress and message callbacks are
 * empty, and createException always returns null.
 */
package L0

import app.media.info.AudioPreset
import app.media.info.ImagePreset
import app.media.info.VideoPreset
import app.imageprocessing.MediaBriefFactory
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.listener.MediaPreparationListener
import us.cyvevia.video.preparation.model.MediaPreset

class PreparationListener(private val importer: MediaImporter) : MediaPreparationListener {

    override fun onPrepared(mediaBrief: MediaBrief) {
        mediaBrief.toString()
    }

    override fun onError(exception: Exception, type: MediaPreparationListener.ErrorType) {
        exception.toString()
    }

    override fun onProgress(progress: Float) {}

    override fun onMessage(message: String) {}

    /**
     * Format checks run in the order image, video, audio, and the first match wins. Images are
     * limited to the importer's supported formats, and a format matching none gets a null preset.
     */
    override fun presetFor(format: String?): MediaPreset? {
        return when {
            MediaBriefFactory.isImage(format) -> ImagePreset(importer.supportedFormats)
            MediaBriefFactory.isVideo(format) -> VideoPreset()
            MediaBriefFactory.isAudio(format) -> AudioPreset()
            else -> null // Invalid format
        }
    }

    override fun createException(brief: MediaBrief): Exception? = null
}
