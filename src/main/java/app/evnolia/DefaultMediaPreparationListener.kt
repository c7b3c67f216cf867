/*
 * Supplies a do-nothing media preparation listener: it ignores every callback, creates no
 * exception and returns a new VideoPreset for any vmType.
 */
package app.evnolia

import app.media.info.VideoPreset
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.listener.MediaPreparationListener
import us.cyvevia.video.preparation.model.MediaPreset

class DefaultMediaPreparationListener : MediaPreparationListener {
    override fun createException(details: MediaBrief): Exception? = null
    override fun onError(ex: Exception, type: MediaPreparationListener.ErrorType) {}
    override fun onProgress(progress: Float) {}
    override fun onPrepared(mediaBrief: MediaBrief) {}
    override fun onMessage(msg: String) {}
    override fun presetFor(vmType: String?): MediaPreset = VideoPreset()
}
