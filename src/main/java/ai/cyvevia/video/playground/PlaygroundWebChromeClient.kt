/*
 * Chrome client whose behaviour depends on mode. Mode 1 copies each progress value into the
 * fragment's pageState after the default handling. Mode 0 routes file chooser requests through the
 * fragment's loginLauncher. Any other mode falls back to the WebChromeClient defaults for both
 * callbacks.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.settings.WebViewFragment
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import kotlinx.coroutines.flow.update

// mode 0 serves BasePlaygroundFragment, mode 1 serves WebViewFragment.
internal class PlaygroundWebChromeClient(
  private val fragment: BaseFragment,
  private val mode: Int
) : WebChromeClient() {
  override fun onProgressChanged(view: WebView?, newProgress: Int) {
    when (mode) {
      // The cast assumes a WebViewFragment was passed with mode 1; any other fragment makes it
      // throw ClassCastException.
      1 -> {
        super.onProgressChanged(view, newProgress)
        (fragment as WebViewFragment).pageState.update { newProgress }
      }

      else ->
        super.onProgressChanged(view, newProgress)
    }
  }

  override fun onShowFileChooser(
    webView: WebView,
    filePathCallback: ValueCallback<Array<Uri>>,
    fileChooserParams: FileChooserParams
  ): Boolean {
    return when (mode) {

      0 -> {
        (fragment as BasePlaygroundFragment).run {
          loginLauncher.run {
            launch(fileChooserParams.createIntent())
          }
          // Returning true tells WebView that this client has taken the request, so the stored
          // filePathCallback must later be invoked from the fragment's side.
          fileChooserCallback = filePathCallback
        }
        true
      }
      else ->
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
  }
}
