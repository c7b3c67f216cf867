/*
 * Asks the user what to do about certificate errors and keeps link navigation inside the same
 * WebView. On an SSL error it builds a dialog whose text depends on the primary error code, and it
 * hands the handler to the click listeners of both buttons. When either the handler or the error
 * is missing, it cancels instead of asking.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog

class SslErrorWebViewClient(private val fragment: WebViewFragment): WebViewClient() {
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (handler != null && error != null) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity())
            var message: String = fragment.resources.getString(R.string.ssl_error_title)
            // Codes other than these four leave the title text as the message body.
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> message =
                    fragment.resources.getString(R.string.ssl_error_untrust)
                SslError.SSL_EXPIRED -> message =
                    fragment.resources.getString(R.string.ssl_error_expired)
                SslError.SSL_IDMISMATCH -> message =
                    fragment.resources.getString(R.string.ssl_error_idmismatch)
                SslError.SSL_NOTYETVALID -> message =
                    fragment.resources.getString(R.string.ssl_error_notyetvalid)
            }
            // The suffix is appended in every case, after the code-specific text.
            message += fragment.resources.getString(R.string.ssl_error_content_endfix)
            builder.let { build ->
                build.setTitle(fragment.resources.getString(R.string.ssl_error_title))
                build.setMessage(message)
                // Both buttons get the same handler, told apart only by the 0 or 1 passed with it.
                build.setPositiveButton(R.string.ssl_error_pos_bt, SslErrorClickListener(handler, 0))
                build.setNegativeButton(R.string.ssl_error_neg_bt, SslErrorClickListener(handler, 1))
                val dialog = build.create()
                dialog.show()
            }
        } else {
            // Reached when the handler or the error is null; with no handler the safe call does
            // nothing.
            handler?.cancel()
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        request?.let {
            val url = it.url
            url?.let {
                // Loads the requested URL itself in the same view; returning true tells WebView
                // that this method has handled the request.
                view?.loadUrl(it.toString())
            }
        }
        return true
    }
}
