/*
 * Resolves a picked URI by loading its media or, when that yields null, preparing it, then updates
 * the file-name label on the main thread.
 */
package ai.cyvevia.video.album

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class PickedUriResolver(private val fragment: ResourcePickerFragment, private val uri: Uri) {
	suspend fun resolve(scope: CoroutineScope) {
		// A cancelled scope throws here before any load begins.
		scope.ensureActive()
		// media not loaded yet: run the preparation first
		fragment.viewModel.loadMedia(uri) ?: fragment.viewModel.prepareResource(uri, PreparationCallback(fragment))
		withContext(Dispatchers.Main) {
			UriLabelUpdater(fragment, uri).run()
		}
	}
}
