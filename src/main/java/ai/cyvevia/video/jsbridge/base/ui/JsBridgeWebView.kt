package ai.cyvevia.video.jsbridge.base.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView that supports a JavaScript Bridge with a native android app.
 */
open class JsBridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    init {
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.allowContentAccess = true
        settings.javaScriptEnabled = true
        // Pages loaded from file URLs may not read other file URLs or any other origin, while the
        // file and content access set above stays open.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true

        // Add custom user agent.
        settings.userAgentString += " examplevendor cyvevia"

        // Set web-view client.
        webViewClient = WebViewClient()
        // An opaque near-black background shows until the page draws its own.
        setBackgroundColor(Color.parseColor("#FF0D0D0D"))
    }
}
