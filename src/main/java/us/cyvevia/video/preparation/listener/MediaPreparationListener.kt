package us.cyvevia.video.preparation.listener

import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.model.MediaPreset

/**
 * Callbacks for a preparation run; besides receiving events, the listener supplies values back: an
 * optional exception per media and a preset by name.
 */
interface MediaPreparationListener {
	/** Notifies of an error or warning during the video preparation process. */
	fun onError(error: Exception, type: ErrorType)

	/** Returns the prepared media back to the listener. */
	fun onPrepared(media: MediaBrief)

	/** Notifies of preparation progress. */
	fun onProgress(progress: Float)

	/** Returns the exception created during this process from the media **/
	fun createException(media: MediaBrief): Exception?

	/** The preset for media of the given MIME type; null for a type that is not accepted **/
	fun presetFor(format: String?): MediaPreset?

	/** Passes a message to the listener **/
	fun onMessage(message: String)

	/** Severity of the error or warning. */
	enum class ErrorType {
		WARNING,
		ERROR,
	}
}
