package ai.cyvevia.video.playground

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleCoroutineScope
import app.project.usecase.ImportRequest
import app.templateimport.SourceTemplateTypeParser
import app.templateimport.TemplateImportUtils.toTemplateDetail
import bridge.ActivityCallback
import bridge.WebViewRegistry
import com.google.common.reflect.L
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.launch

/**
 * The JavaScript bridge of the playground pages (the playground tab, PlaygroundCommonActivity,
 * ParticleActivity), which BasePlaygroundFragment registers on its WebView as "androidClient".
 * The page reaches the app through it as through [JsBridge] (account, sign-in, scan, share, sales
 * page, closing the page...); the native bar and the template calls are the playground's own:
 * setNativeBarStatus shows or hides the page's back button, applyResource opens
 * the detail of the template the page names, saveResource downloads it into the app (a project is
 * saved, a preset, such as a particle material, is added to the imported presets after a sign-in
 * when the server asks for one). Each call answers the page's callback when it is done.
 */
class PlaygroundJsBridge(
    private val scope: LifecycleCoroutineScope,
    private val fragment: BasePlaygroundFragment,
) : JsBridge(scope, fragment) {

    private val paramsAdapter: JsonAdapter<Map<String, Any?>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    /** What the template steps run on: this bridge, the page and the runner of one step at a time. */
    val state: L = L().apply {
        b = this@PlaygroundJsBridge
        c = fragment
        d_2 = ComponentDelegate(0)
    }

    /** {type: "project"|"preset", id, callback}: the template's detail dialog. */
    @JavascriptInterface
    override fun applyResource(json: String) {
        val params = paramsAdapter.fromJson(json)!!
        val activityCallback = ActivityCallback(WebViewRegistry.webViews[this])
        val type = params["type"] as String
        val id = params["id"] as String
        val callback = params["callback"] as String?
        scope.launch {
            state.TemplateDetailLauncher(id, type, activityCallback, callback)
        }
    }

    /** {type: "project"|"preset", id, callback}: the template downloaded into the app. */
    @JavascriptInterface
    override fun saveResource(json: String) {
        val params = paramsAdapter.fromJson(json)!!
        val activityCallback = ActivityCallback(WebViewRegistry.webViews[this])
        val type = params["type"] as String
        val id = params["id"] as String
        val callback = params["callback"] as String?
        scope.launch(block = ImportProjectLambda(activityCallback, state, type, id, callback))
    }

    /** {status: Boolean, callback}: the page's native back button shown or hidden. */
    @JavascriptInterface
    override fun setNativeBarStatus(json: String) {
        val params = paramsAdapter.fromJson(json)!!
        val activityCallback = ActivityCallback(WebViewRegistry.webViews[this])
        val status = params["status"] as Boolean
        val callback = params["callback"] as String?
        scope.launch(block = PlaygroundRefreshLambda(activityCallback, state, callback, status))
    }

    /** The request for the template [name] of [type], from the page's address (null for other types). */
    fun templateRequest(name: String, type: String): ImportRequest? {
        val sourceType = SourceTemplateTypeParser.parseTemplateType(type) ?: return null
        return ImportRequest(ImportChannel.URL, sourceType, name, name)
    }

    /** The detail of the template of [request] as the server gives it, or null when the fetch fails. */
    suspend fun templateDetail(request: ImportRequest): TemplateDetail? {
        val id = request.templateId ?: return null
        return when (request.sourceType) {
            SourceTemplateType.PRESET ->
                fragment.viewModel.presetImporter.fetchPresetInfo(id, "ugc").getOrNull()?.toTemplateDetail(request.channel)
            SourceTemplateType.PROJECT ->
                fragment.viewModel.fetchTemplate(id, request.channel.beOriginType).getOrNull()
                    ?.toTemplateDetail(request.channel, request.templateName.orEmpty())
            null -> null
        }
    }
}
