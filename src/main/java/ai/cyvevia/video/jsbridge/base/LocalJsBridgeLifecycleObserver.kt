/*
 * Undoes a local bridge's setup when its host is destroyed. On ON_DESTROY it unregisters itself
 * from the owner, drops the bridge from WebViewRegistry.webViews and detaches the "androidClient"
 * interface from the WebView; it ignores every other event.
 */
package ai.cyvevia.video.jsbridge.base

import ai.cyvevia.video.jsbridge.base.ui.JsBridgeWebView
import ai.cyvevia.video.playground.JsBridge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import bridge.WebViewRegistry

/**
 * 宿主(Activity,fragment)销毁时,移除本地JsBridge的注册及WebView上的接口,避免内存泄漏
 */

class LocalJsBridgeLifecycleObserver(
    val owner: LifecycleOwner,
    val localBridge: JsBridge,
    val webView: JsBridgeWebView
) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner.lifecycle.removeObserver(this)
            WebViewRegistry.webViews.remove(localBridge)
            webView.removeJavascriptInterface("androidClient")
        }
    }
}
