/*
 * Hides the retry view once the posted visual state has been drawn. This happens only if the
 * fragment still has a view reporting isStarted; a null view skips the change.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.editor.utils.isStarted
import android.view.View
import android.webkit.WebView

internal class PlaygroundVisualStateCallback(private val fragment: BasePlaygroundFragment) :
    WebView.VisualStateCallback() {

  override fun onComplete(requestId: Long) {
    fragment.apply {
      if (view?.isStarted == true)
        binding.retryView.visibility = View.GONE
    }
  }
}
