/*
 * Tracks whether the main-frame load failed, and when a page finishes either shows a retry view or
 * waits for the page's first draw. onPageStarted clears the flag, onReceivedError sets it, and
 * onPageFinished reads it, so the flag describes one navigation at a time. Alipay-scheme links are
 * opened through an external intent instead of being loaded in the web view.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ToastUtils
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import urlscheme.UrlSchemeHandlers

class PlaygroundWebViewClient(private val fragment: BasePlaygroundFragment) :
  WebViewClient() {

  /**
   * Reset on every page start. Only main-frame errors set it, so a failing image or script does
   * not bring up the retry view.
   */
  var loadFailed = false

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    loadFailed = false
  }

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceError
  ) {
    super.onReceivedError(view, request, error)
    if (request.isForMainFrame)
      loadFailed = true
  }

  override fun onPageFinished(view: WebView, url: String) {
    super.onPageFinished(view, url)
    fragment.apply {
      // A null view lifecycle owner means the fragment's views are gone, so binding must not be
      // touched.
      if (viewLifecycleOwnerLiveData.value == null)
        return
      // On success, a visual state callback with request id 0 is posted so that the retry view
      // hides only once the new content is actually drawn.
      if (loadFailed) {
        binding.retryView.apply {
          visibility = View.VISIBLE
          setOnClickListener(WebNavClickListener(fragment, 1))
        }
      } else
        view.postVisualStateCallback(0L, PlaygroundVisualStateCallback(this))
    }
  }

  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest
  ): Boolean {
    val context = fragment.context
    if (context != null) {
      val url = request.url.toString()
      // Alipay links are handed to the Alipay app instead of the web view.
      for (handler in UrlSchemeHandlers.handlers) {
        // The test looks only at the URL, so a matching link is handled on the first pass and
        // returns. With an empty handler list, no link is intercepted.
        if (!url.startsWith("alipays:") && !url.startsWith("alipay"))
          continue
        try {
          context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
          ToastUtils.show(context, context.getString(R.string.str_check_alipay_not_install))
        }
        return true
      }
    }
    return super.shouldOverrideUrlLoading(view, request)
  }
}
