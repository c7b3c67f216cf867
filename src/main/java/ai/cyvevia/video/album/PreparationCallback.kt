/*
 * Listens to ResourcePickerViewModel preparation events, but only a ready path and an error have
 * any effect.
 */
package ai.cyvevia.video.album

import kotlinx.coroutines.launch
import log.AppLogger
import us.cyvevia.video.model.MediaBrief

/**
 * PreparationCallback — reacts to the preparation events of ResourcePickerViewModel.
 */
class PreparationCallback(private val fragment: ResourcePickerFragment) :
    ResourcePickerViewModel.PreparationListener {
    override fun onMediaReady(mediaBrief: MediaBrief) {}

    override fun onPathReady(path: String) {
        // Hiding runs in the view lifecycle scope, and ProgressHider skips it unless the fragment
        // is started.
        fragment.viewLifecycleScope.launch {
            ProgressHider(fragment).hide()
        }
    }

    override fun onError(e: Exception) {
        AppLogger.getInstance().recordException(e)
    }

    override fun onProgress(progress: Float) {}
}
