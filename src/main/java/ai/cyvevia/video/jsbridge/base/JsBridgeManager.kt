package ai.cyvevia.video.jsbridge.base

import ai.cyvevia.video.jsbridge.base.ui.JsBridgeWebView
import ai.cyvevia.video.playground.JsBridge
import androidx.lifecycle.LifecycleOwner
import bridge.WebViewRegistry

/**
 * Registers a page's own JavaScript bridge: the page reaches it as "androidClient", its calls find
 * their WebView through WebViewRegistry, and all of it is removed when [owner] is destroyed.
 */
object JsBridgeManager {
    fun registerLocalJsBridge(owner: LifecycleOwner, bridge: JsBridge, webView: JsBridgeWebView) {
        WebViewRegistry.webViews[bridge] = webView
        webView.addJavascriptInterface(bridge, "androidClient")
        owner.lifecycle.addObserver(LocalJsBridgeLifecycleObserver(owner, bridge, webView))
    }
}
