/*
 * Adapts picker preparation callbacks to optional lambdas: progress fractions become whole
 * percentages, and errors are logged, passed on, then rethrown.
 */
package app.replace2

import ai.cyvevia.video.album.ResourcePickerViewModel
import log.AppLogger
import us.cyvevia.video.model.MediaBrief

class PreparationProgressListener(
    private val onError: ((Exception) -> Unit)?,
    private val onProgress: ((Int) -> Unit)?
) : ResourcePickerViewModel.PreparationListener {
    override fun onProgress(progress: Float) {
        // Truncates, e.g. 0.426 becomes 42.
        onProgress?.invoke((progress * 100).toInt())
    }

    override fun onMediaReady(mediaBrief: MediaBrief) {
        mediaBrief.path
    }

    override fun onPathReady(path: String) {}

    override fun onError(e: Exception) {
        AppLogger.instance().recordException(e)
        onError?.invoke(e)
        // Rethrows after logging and notifying, so the error still reaches whoever invoked this
        // callback.
        throw  e

    }
}
