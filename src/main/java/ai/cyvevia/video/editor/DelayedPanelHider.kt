/*
 * Suspends 200 ms, then hides the loading view; cancelling during the wait leaves it shown.
 */
package ai.cyvevia.video.editor

import android.view.View
import kotlinx.coroutines.delay

/**
 * 延迟隐藏面板
 */
class DelayedPanelHider(private val fragment: EditorFragment) {

    suspend fun hide() {
        delay(200L)
        fragment.binding.loadingView.visibility = View.GONE
    }
}
