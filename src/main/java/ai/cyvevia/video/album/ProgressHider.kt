package ai.cyvevia.video.album

import android.view.View

/**
 * HideProgressAction — hides the toast view while the fragment is started.
 */
class ProgressHider(private val fragment: ResourcePickerFragment) {
    suspend fun hide() {
        // The view is touched only while the fragment is started.
        if (fragment.isStarted()) {
            fragment.binding.toastView.visibility = View.INVISIBLE
        }
    }
}
