package bridge

import android.app.Activity
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The web bridge's way back to its page: it holds the WebView that a bridge call came from (weakly,
 * so a closed page is not kept) and answers the page's named JavaScript callbacks on it.
 */
class ActivityCallback(webView: WebView?) {
    val webViewRef: WeakReference<WebView> = WeakReference(webView)

    fun get(): WebView? = webViewRef.get()

    /** The activity that shows the WebView, unwrapping a ContextWrapper; null once it is gone. */
    fun getActivity(): Activity? {
        var context = webViewRef.get()?.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /**
     * Calls the page's function [callbackName] with [data] as one JSON string argument ("" for
     * null), on the main thread. Nothing runs once the WebView is gone.
     */
    fun callJsCallback(callbackName: String, data: String?) {
        val script = "javascript:" + callbackName + "(" + JSONObject.quote(data ?: "") + ")"
        mainHandler.post {
            webViewRef.get()?.evaluateJavascript(script, null)
        }
    }

    fun sendResult(callbackName: String, data: String?) = callJsCallback(callbackName, data)

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
