/*
 * Passes MediaPreparationListener callbacks on to an optional packaging listener. Messages go to
 * onPackagingSuccess and ERROR-type errors go to onPackagingError. Progress and prepared events
 * are ignored, createException always returns null, and every preset request gets a new
 * VideoPreset.
 */
package app.editor.packaging

import ai.cyvevia.video.editor.usecase.TemporaryVideoPackagingListener
import app.media.info.VideoPreset
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.listener.MediaPreparationListener
import us.cyvevia.video.preparation.model.MediaPreset

class PackagingPreparationListener(private val listener: TemporaryVideoPackagingListener?) :
    MediaPreparationListener {

    override fun onMessage(message: String) {
        listener?.onPackagingSuccess(message)
    }

    override fun onError(throwable: Exception, type: MediaPreparationListener.ErrorType) {
        // Error types other than ERROR are dropped without telling the listener.
        if (type == MediaPreparationListener.ErrorType.ERROR) {
            listener?.onPackagingError(throwable)
        }
    }

    override fun createException(mediaBrief: MediaBrief): Exception? {
        return null
    }

    override fun presetFor(s: String?): MediaPreset {
        return VideoPreset()
    }

    override fun onProgress(progress: Float) {
    }

    override fun onPrepared(mediaBrief: MediaBrief) {
    }
}
