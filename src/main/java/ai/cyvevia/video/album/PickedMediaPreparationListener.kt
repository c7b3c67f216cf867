/*
 * Connects media preparation callbacks to the picker view model. It chooses a preset from the MIME
 * category and checks each prepared brief against the view model's mode and status. It also copies
 * start, progress, success and failure into resultState and the optional PreparationListener.
 * onMessage sets busy and clears lastResult before emitting Start, while onPrepared, onError and
 * every rejecting path in createException clear busy again.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.album.ResourcePickerViewModel.Mode
import android.net.Uri
import kotlinx.coroutines.flow.update
import app.imageprocessing.MediaBriefFactory
import app.media.info.AudioPreset
import app.media.info.ImagePreset
import app.media.info.VideoPreset
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.listener.MediaPreparationListener
import us.cyvevia.video.preparation.listener.MediaPreparationListener.ErrorType
import us.cyvevia.video.preparation.model.MediaPreset

class PickedMediaPreparationListener(private val viewModel: ResourcePickerViewModel, private val listener: ResourcePickerViewModel.PreparationListener?, private val uri: Uri) : MediaPreparationListener {
	override fun presetFor(mime: String?): MediaPreset? {
		mime?.lowercase()
		return when {
			MediaBriefFactory.isImage(mime) -> {
				when (viewModel.mode) {
					Mode.PERSISTENT, Mode.TEMPORARY -> ImagePreset(ResourcePickerViewModel.IMAGE_FORMATS)
				}
			}
			MediaBriefFactory.isVideo(mime) -> {
				when (viewModel.mode) {
					Mode.PERSISTENT, Mode.TEMPORARY -> VideoPreset()
				}
			}
			MediaBriefFactory.isAudio(mime) -> {
				AudioPreset()
			}
			else -> null
		}
	}

	override fun onError(e: Exception, type: ErrorType) {
		viewModel.busy = false
		e.printStackTrace()
		// Only ERROR publishes Failure, but every error type still clears busy and reaches the
		// listener.
		if (type == ErrorType.ERROR)
			viewModel.resultState.update { Failure(e) }
		listener?.onError(e)
	}

	override fun onPrepared(mediaBrief: MediaBrief) {
		viewModel.busy = false
		viewModel.resultState.update { Complete(uri) }
		listener?.onMediaReady(mediaBrief)
	}

	override fun onProgress(f: Float) {
		viewModel.resultState.update { ProgressState(f) }
		listener?.onProgress(f)
	}

	override fun createException(brief: MediaBrief): Exception? {
		// A video whose duration exceeds 600 is rejected before any type check.
		if (brief is MediaBrief.VideoBrief && brief.duration > 600F) {
			viewModel.busy = false
			return Exception("Exceed Agreed Length Of Time(10)")
		}
		// In PERSISTENT mode a null status accepts any type; otherwise status.type limits it, so
		// type 7 with a PHOTO brief is rejected and any type outside 0, 1, 2 and 7 rejects
		// everything. TEMPORARY accepts only VIDEO and PHOTO.
		val accepted = when (viewModel.mode) {
			Mode.PERSISTENT -> {
				val status = viewModel.status
				// expected type codes: 2 video, 7 audio, 1 photo, 0 video or photo
				val rejected = status != null && when (status.type) {
					2 -> brief.type != MediaBrief.Type.VIDEO
					7 -> brief.type != MediaBrief.Type.AUDIO
					1 -> brief.type != MediaBrief.Type.PHOTO
					else -> status.type != 0 || brief.type != MediaBrief.Type.VIDEO && brief.type != MediaBrief.Type.PHOTO
				}
				if (rejected) null else brief
			}
			Mode.TEMPORARY -> {
				when (brief.type) {
					MediaBrief.Type.VIDEO, MediaBrief.Type.PHOTO -> brief
					else -> null
				}
			}
		}
		// Returning null signals acceptance; a returned exception signals rejection.
		if (accepted != null) {
			return null
		}
		viewModel.busy = false
		return Exception("media type exception")
	}

	/**
	 * The message is passed on as a path before the Start state is emitted.
	 */
	override fun onMessage(s: String) {
		viewModel.busy = true
		viewModel.lastResult = null
		listener?.onPathReady(s)
		viewModel.resultState.update { Start(uri) }
	}
}
