/*
 * Shows the URI's last path segment as the file name, but only while the fragment is started.
 */
package ai.cyvevia.video.album

import android.net.Uri

class UriLabelUpdater(private val fragment: ResourcePickerFragment, private val uri: Uri) {
	suspend fun run() {
		if (fragment.isStarted()) {
			fragment.binding.fileName.text = uri.lastPathSegment
		}
	}
}
