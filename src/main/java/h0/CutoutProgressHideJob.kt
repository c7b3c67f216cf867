package h0

import ai.cyvevia.video.editor.cutout.view.CutoutProgressView
import android.view.View
import kotlinx.coroutines.delay

class CutoutProgressHideJob(
    private val progressView: CutoutProgressView
) {
    // Leaves the progress view on screen for a second before hiding it.
    suspend fun hide() {
        // finished stays true for the one-second wait and is reset once the view is hidden.
        progressView.finished = true
        delay(1000L)
        progressView.visibility = View.GONE
        progressView.finished = false
    }
}
