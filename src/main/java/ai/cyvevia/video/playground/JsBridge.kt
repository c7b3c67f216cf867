/*
 * Exposes native operations to JavaScript running in a WebView. Each @JavascriptInterface method
 * takes one JSON string, decodes it with the shared Moshi map adapter and reads named keys such as
 * callback, type or text. It then looks up its WebView in WebViewRegistry.webViews by this bridge
 * instance and wraps it in an ActivityCallback, which sends results back to the page through
 * callJsCallback using the callback name the page supplied. Work involving the fragment, storage,
 * login or purchase is launched in the lifecycle coroutine scope, while header, environment and
 * user lookups answer before the method returns. The fragment is shared state: scan and title-bar
 * requests go to it, and onBackPressed stores a callback name on it.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.parseTemplateType
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleCoroutineScope
import bridge.WebViewRegistry
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.cyvevia.util.CommonUtils
import common.EnvConfig
import app.collect.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.AppLogger
import app.network.device.PgNetwork
import org.json.JSONException
import org.json.JSONObject
import app.region2.RegionRepository
import app.user.AccountSession
import us.renbenix.pgnetwork.interceptor.pgheader.PGDataEnv
import us.renbenix.pgops.api.OpsDomains
import bridge.ActivityCallback
import java.lang.ref.WeakReference
import java.util.StringTokenizer
import java.util.TimeZone
import kotlin.Throws

/**
 * Open so subclasses can override applyResource, saveResource and setNativeBarStatus. Every lookup
 * in WebViewRegistry.webViews uses this instance as the key, so each bridge resolves to at most
 * one WebView.
 */
open class JsBridge(
    private val coroutineScope : LifecycleCoroutineScope,
    private val fragment : BasePlaygroundFragment
) {

    /**
     * Built once per bridge and reused by every entry point.
     */
    private val moshi = Moshi.Builder().build()
    /**
     * Decodes any JSON object as Map<String, Any>. With Moshi's default mapping, JSON numbers come
     * back as Double and booleans as Boolean, which is why casts such as params["hidden"] as
     * Boolean can succeed.
     */
    private val listType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    /**
     * fromJson on this adapter returns null for a JSON null literal, and the !! at most call sites
     * turns that into a NullPointerException.
     */
    private val mapAdapter : JsonAdapter<Map<String, Any?>> = moshi.adapter<Map<String, Any?>>(listType)!!

    @JavascriptInterface
    open fun applyResource(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        // type and id are cast to non-null String, so a missing or non-string value throws on the
        // calling thread. callback is optional and may be absent.
        val type = params["type"] as String
        val id = params["id"] as String
        val customCallback = params["callback"] as String?
        when (SourceTemplateType.parseTemplateType(type)) {
            else -> {
                ToastUtils.showToast(CommonUtils.getAppInstance(),
                        getString(R.string.str_available_soon, CommonUtils.getAppInstance()))
            }
        }
    }

    @JavascriptInterface
    fun callQRParser(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val scene = params["scene"] as String
        val customCallback = params["callback"] as String?
        coroutineScope.launch {
            fragment.handleScanRequest(customCallback, activityCallback)
        }
    }

    @JavascriptInterface
    fun closeQRParser(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val customCallback = params["callback"] as String?
        customCallback?.let {
            // Answers at once with a null payload, so the callback only signals completion.
            activityCallback.callJsCallback(it, null)
        }
    }

    @JavascriptInterface
    fun closeWebView(json : String) {
        // There is no !! here, so a JSON null body does not throw.
        val params = mapAdapter.fromJson(json)
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        // The main activity hosts the home tab and is never closed from H5
        val activity = activityCallback.getActivity()
        // A null activity also passes the !is check, and the safe call below then does nothing.
        if (activity !is MainActivity) {
            activity?.finish()
        }
    }

    @JavascriptInterface
    fun doLogin(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val customCallback = params["callback"] as String?
        val onSignedIn: () -> Unit = {
            customCallback?.let {
                activityCallback.callJsCallback(it, null)
            }
        }
        // Dispatchers.Main is named explicitly because @JavascriptInterface methods are called on
        // a WebView background thread, not the UI thread.
        coroutineScope.launch(Dispatchers.Main) {
            // Builds the launcher and invokes it immediately. The trailing lambda receives a
            // Boolean, and only true triggers onSignedIn.
            LoginLauncherLambda(activityCallback) { if (it) onSignedIn() }()
        }
    }

    @JavascriptInterface
    fun doScan(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val keyword = params["keyword"] as String?
        val qrInfo = params["QRInfo"] as String?
        val callback = params["callback"] as String?
        coroutineScope.launch {
            // Unlike callQRParser, this also forwards the optional QRInfo and keyword keys to the
            // fragment.
            fragment.handleScanRequest(callback, activityCallback, qrInfo, keyword)
        }
    }

    @JavascriptInterface
    fun doShare(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        // Holds the WebView weakly instead of wrapping it in ActivityCallback, so this method
        // resolves the Activity itself below.
        val activityCallback = WeakReference(webView)
        val text = params["text"] as String
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The WebView's context may be the Activity or a ContextWrapper around it. Only one
        // wrapper level is unwrapped, so deeper wrapping yields null and nothing is shared.
        val activity = activityCallback.get()?.context?.let {
            (it as? Activity) ?: (it as? ContextWrapper)?.baseContext as? Activity
        }

        // The chooser has an empty title. With no Activity found, the share request is silently
        // dropped.
        activity?.startActivity(Intent.createChooser(intent, ""))
    }

    @JavascriptInterface
    fun getCommonParams(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val customCallback = params["callback"] as String?
        val headers = PgNetwork.getHeaders()
        // Header keys are wrapper objects whose value is the header name. If two keys map to the
        // same name, the later entry wins.
        val headerMap = headers.mapKeys { (k, _) -> k.value }
        customCallback?.let {
            activityCallback.callJsCallback(it, JSONObject(headerMap).toString())
        }
    }

    @JavascriptInterface
    fun getCurrentEnv(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val customCallback = params["callback"] as String?
        val resp = JSONObject()
        val timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        val user = AccountSession.getAccount()
        // ifEmpty turns an empty userId into null, so the device id is used both when there is no
        // account and when the userId is "".
        val guid = user?.data?.userId?.ifEmpty { null } ?: PgNetwork.getDeviceInfo().deviceId
        val regionType = RegionRepository.getCachedRegion(guid).regionType
        // The reported environment is always derived from the default URL environment
        val env = when (OpsDomains.UrlEnv.DEFAULT) {
            OpsDomains.UrlEnv.PRE -> "pre"
            OpsDomains.UrlEnv.QA -> "qa"
            OpsDomains.UrlEnv.DEV -> "dev"
            else -> "release"
        }
        resp.put("env", env)
        // namespace is always the name of the prod constant, whatever env is reported.
        resp.put("namespace", PGDataEnv.prod.name)
        customCallback?.let {
            activityCallback.callJsCallback(it, resp.toString())
        }
    }

    @JavascriptInterface
    fun getH5Cache(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val customCallback = params["callback"] as String?
        coroutineScope.launch {
            val context = CommonUtils.getAppInstance()
            val storedValue = with (StorageHelper(context)) {
                getUserPageBody()
            }
            customCallback?.let {
                activityCallback.callJsCallback(it, storedValue)
            }
        }
    }

    @JavascriptInterface
    fun getSafeAreaInsets(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val customCallback = params["callback"] as String?
        // Only the status bar height is reported; the other insets are always 0
        val resources = CommonUtils.getAppInstance().resources
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and top
        // then falls back to 0.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        val resp = JSONObject()
        // The value is in physical pixels from getDimensionPixelSize, not dp. For example, a 24dp
        // bar on a density-3.0 screen reports 72.
        resp.put("top", statusBarHeight)
        resp.put("left", 0)
        resp.put("right", 0)
        resp.put("bottom", 0)
        customCallback?.let {
            activityCallback.callJsCallback(it, resp.toString())
        }
    }

    @JavascriptInterface
    fun getUserInfo(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val customCallback = params["callback"] as String?
        val resp = JSONObject()
        val user = AccountSession.getAccount()
        user?.let {
            val info = it.data
            // If an account exists but its data is null, every field becomes "". If there is no
            // account, resp stays empty.
            resp.put("name", if (info != null) info.nickname else "")
            resp.put("userId", if (info != null) info.userId else "")
            resp.put("userToken", if (info != null) info.token else "")
            resp.put("avatar", if (info != null) info.avatar else "")
            resp.put("labels", "")
        }
        customCallback?.let {
            // labels is always set when an account exists, so length() is 0 only without an
            // account. In that case the page receives null instead of "{}".
            activityCallback.callJsCallback(it, if (resp.length() > 0) resp.toString() else null)
        }
    }

    @JavascriptInterface
    fun onBackPressed(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val customCallback = params["callback"] as String?
        customCallback?.let {
            // A later call without a callback leaves the previously stored name in place.
            fragment.jsCallbackName = it
        }
    }

    @JavascriptInterface
    fun reportEvent(json : String) {
        val params = mapAdapter.fromJson(json)
        try {
            // Sends the raw string, not the decoded map. Exceptions thrown here are logged to
            // AppLogger rather than propagated, but the decode above sits outside the try.
            EventReporter.recordJson(json)
        }
        catch (t : Exception) {
            AppLogger.instance.recordException(t)
        }
    }

    @JavascriptInterface
    open fun saveResource(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val type = params["type"] as String
        val id = params["id"] as String
        val customCallback = params["callback"] as String?
        coroutineScope.launch {
            // Same single-branch dispatch as applyResource, but the toast is shown from inside the
            // lifecycle scope.
            when (SourceTemplateType.parseTemplateType(type)) {
                else -> {
                    ToastUtils.showToast(CommonUtils.getAppInstance(),
                            getString(R.string.str_available_soon, CommonUtils.getAppInstance()))
                }
            }
        }
    }

    @JavascriptInterface
    fun setH5Cache(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        // body is required. This method never answers a callback, and getH5Cache reads the value
        // back through getUserPageBody.
        val body = params["body"] as String
        coroutineScope.launch {
            val context = CommonUtils.getAppInstance()
            with (StorageHelper(context)) {
                setUserPageBody(body)
            }
        }
    }

    @JavascriptInterface
    fun setHomeTabbarStatus(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        // hidden must be a JSON boolean; a string such as "true" fails the cast.
        val hidden = params["hidden"] as Boolean
        val customCallback = params["callback"] as String?
        coroutineScope.launch {
            customCallback?.let {
                // Acknowledges with the string "1" whatever the value of hidden.
                activityCallback.callJsCallback(it, "1")
            }
        }
    }

    @JavascriptInterface
    open fun setNativeBarStatus(json: String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        // status must be a JSON boolean. The fragment receives the callback name, status and
        // ActivityCallback.
        val status = params["status"] as Boolean
        val customCallback = params["callback"] as String?
        coroutineScope.launch {
            fragment.handleTitleBar(customCallback, status, activityCallback)
        }
    }

    @JavascriptInterface
    fun showHint(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val text = params["text"] as String
        val customCallback = params["callback"] as String?
        activityCallback.getActivity()?.let {
            ToastUtils.showToast(it, text)
        }
        customCallback?.let {
            activityCallback.callJsCallback(it, null)
        }
    }

    @JavascriptInterface
    fun showSalesPage(json : String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val customCallback = params["callback"] as String?

        coroutineScope.launch {
            // Passes the launched coroutine's scope to the purchase flow. launch does not wait for
            // it, so the callback below can be answered before the flow runs.
            VipPurchaseLambda(activityCallback).invoke(this)
        }

        customCallback?.let {
            activityCallback.callJsCallback(it, null)
        }
    }

    /**
     * Declares JSONException for Java callers, since JSONObject.put can throw it.
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    fun sign(json: String) {
        val params = mapAdapter.fromJson(json)!!
        val webView = WebViewRegistry.webViews[this]
        val activityCallback = ActivityCallback(webView)
        val path = params["path"] as String
        val method = params["method"] as String
        val query = params["query"] as String?
        val body = params["data"] as String?
        val customCallback = params["callback"] as String?
        var queryMap = linkedMapOf<String, String>()
        // Splits the query on & and then on =. For example, a=1&b&c=x=y gives a→1 and b→"", while
        // c=x=y has three tokens and is dropped. StringTokenizer skips empty tokens, so a==1 gives
        // a→1 and =b gives b→"". Values are not URL-decoded. A repeated key keeps its last value
        // but its first insertion position.
        var queryTokenizer = StringTokenizer(query ?: "", "&")
        while (queryTokenizer.hasMoreTokens()) {
            val token = queryTokenizer.nextToken()
            var keyValueTokenizer = StringTokenizer(token, "=")
            if (keyValueTokenizer.countTokens() == 2) {
                queryMap.put(keyValueTokenizer.nextToken(), keyValueTokenizer.nextToken())
            }
            else {
                if (keyValueTokenizer.countTokens() == 1) {
                    queryMap.put(keyValueTokenizer.nextToken(), "")
                }
            }
        }
        // Test environments sign with a different key than release
        var version = if (EnvConfig.getUrlEnv() == OpsDomains.UrlEnv.QA || EnvConfig.getUrlEnv() == OpsDomains.UrlEnv.DEV) "YOUR_TEST_SIGN_KEY" else "YOUR_RELEASE_SIGN_KEY"
        val context = PgNetwork.appContext
        // Signs over the current headers as name-to-value pairs and the query map in insertion
        // order. The body, when present, is encoded as UTF-8 by Kotlin's default toByteArray.
        val value = CommonUtils.signRequest(version, path, method, PgNetwork.getHeaders().map { (k, v) -> k.value to v }.toMap(), queryMap, body?.toByteArray())
        val data = JSONObject()
        data.put("sign", value)
        // Headers are read again here, so the page receives them as a JSON string nested inside
        // the response rather than as an object.
        data.put("params", JSONObject(PgNetwork.getHeaders().mapKeys { (k, _) -> k.value }).toString())
        customCallback?.let {
            activityCallback.callJsCallback(it, data.toString())
        }
    }
}
