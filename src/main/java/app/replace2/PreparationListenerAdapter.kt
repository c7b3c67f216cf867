/*
 * Adapts media preparation callbacks to an optional picker listener, choosing presets and vetting
 * briefs from the mode and typeFilter of a ResourcePickerHelper. Those helper fields are read at
 * call time, so they must be set before preparation begins. With a null listener, each callback
 * only has its local effect.
 */
package app.replace2

import ai.cyvevia.video.album.ResourcePickerViewModel
import app.imageprocessing.MediaBriefFactory
import app.media.info.AudioPreset
import app.media.info.ImagePreset
import app.media.info.VideoPreset
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.listener.MediaPreparationListener
import us.cyvevia.video.preparation.model.MediaPreset

class PreparationListenerAdapter(val listener:ResourcePickerViewModel.PreparationListener?, val helper:ResourcePickerHelper) :MediaPreparationListener{
    /**
     * Image is tested before video and audio. Image paths get a preset built from the helper's
     * image extensions in either mode, and unrecognised paths get null.
     */
    override fun presetFor(path: String?): MediaPreset? {
        return when {
            MediaBriefFactory.isImage(path) -> when(helper.mode) {
                ResourcePickerViewModel.Mode.PERSISTENT -> ImagePreset(ResourcePickerHelper.imageExtensions)
                ResourcePickerViewModel.Mode.TEMPORARY -> ImagePreset(ResourcePickerHelper.imageExtensions)
            }
            MediaBriefFactory.isVideo(path) -> when(helper.mode) {
                ResourcePickerViewModel.Mode.PERSISTENT -> VideoPreset()
                ResourcePickerViewModel.Mode.TEMPORARY -> VideoPreset()
            }
            MediaBriefFactory.isAudio(path) -> AudioPreset()
            else -> null
        }
    }

    /**
     * Every error is printed, but only ERROR-type errors reach the listener; other types stop
     * here.
     */
    override fun onError(exception: Exception, type: MediaPreparationListener.ErrorType) {
        exception.printStackTrace()
        when{
            type == MediaPreparationListener.ErrorType.ERROR -> listener?.onError(exception)
        }
    }

    override fun onPrepared(mediaBrief: MediaBrief) {
        listener?.onMediaReady(mediaBrief)
    }

    override fun onProgress(progress: Float) {
        listener?.onProgress(progress)
    }

    override fun createException(brief: MediaBrief): Exception? {
        // A video brief with a duration over 600 fails at once, whatever the type filter.
        if (brief is MediaBrief.VideoBrief && brief.duration > 600F) {
            return Exception("The material duration does not exceed 10 minutes")
        }else {
            val isValid = when(helper.mode){
                ResourcePickerViewModel.Mode.PERSISTENT -> {
                    // checked is true when the brief does not fit the code, so !checked is the
                    // verdict. For example, code 1 with a VIDEO brief gives checked true and
                    // isValid false. No filter at all accepts every type.
                    helper.typeFilter?.let { type ->
                        // type codes: 0 photo or video, 1 photo, 2 video, 7 audio; any other code is rejected
                        val checked = when (type.type) {
                            2 -> brief.type != MediaBrief.Type.VIDEO
                            7 -> brief.type != MediaBrief.Type.AUDIO
                            1 -> brief.type != MediaBrief.Type.PHOTO
                            0 -> brief.type != MediaBrief.Type.VIDEO && brief.type != MediaBrief.Type.PHOTO
                            else -> true
                        }
                        !checked
                    }?:true
                }
                // Temporary mode ignores the filter and accepts only video or photo.
                ResourcePickerViewModel.Mode.TEMPORARY -> {
                    brief.type == MediaBrief.Type.VIDEO || brief.type == MediaBrief.Type.PHOTO
                }
            }
            // Returning null tells the preparation side that the brief is acceptable.
            return if (isValid) null else Exception("media type exception")
        }
    }

    /**
     * Messages are forwarded to the listener as ready paths.
     */
    override fun onMessage(message: String) {
        listener?.onPathReady(message)
    }
}
