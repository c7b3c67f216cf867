/*
 * Resolves the fragment's playground URL through PlaygroundCacheLambda on the IO dispatcher. It
 * then loads the returned string in the web view after withContext has switched back to the
 * caller's dispatcher.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.jsbridge.base.ui.JsBridgeWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadUrlLambda(
    private val webView: JsBridgeWebView,
    private val fragment: BasePlaygroundFragment
) {
  suspend operator fun invoke() {
    val cacheLambda = PlaygroundCacheLambda(fragment.viewModel, fragment.playgroundUrl)
    withContext(Dispatchers.IO) { cacheLambda() }.let {
      webView.loadUrl(it)
    }
  }
}
