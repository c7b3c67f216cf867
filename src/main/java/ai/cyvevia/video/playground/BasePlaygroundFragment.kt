/*
 * Hosts a web page in a WebView and serves its bridge requests with native screens. onViewCreated
 * sets up the WebView clients and loads the page in the view's lifecycle scope. It also registers
 * a PlaygroundJsBridge for the view's lifetime and installs back handling. Bridge calls such as
 * importPreset and requestWithLoading hold a non-cancelable loading dialog around a view-model
 * call and return its Result. The file-chooser, login and scan launchers are registered as field
 * initializers, so registration happens before the fragment is created, as the activity-result API
 * requires. Back presses go to the WebView history first, then to a page-named JavaScript
 * function, then to the activity.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenCustomAction
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction
import ai.cyvevia.video.databinding.FragmentPlaygroundBinding
import ai.cyvevia.video.editor.preset.model.Completed
import ai.cyvevia.video.editor.preset.model.ExistingPresetResult
import ai.cyvevia.video.editor.preset.model.ImportPresetResult
import ai.cyvevia.video.editor.preset.model.RepetitivePresetResult
import ai.cyvevia.video.jsbridge.base.JsBridgeManager
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.uistate.LoginResult
import viewbinding.viewBindingOf
import app.cyvevia.action.LoadingDialog
import app.cyvevia.convert.ColorResolver
import app.cyvevia.convert.setDialogImmersive
import app.collect.EventReporter
import app.collect.StateCollector
import ui.showDialogFragment as showSafely
import app.editor.timeline.ImportFailure
import app.editor.timeline.NeedLoginResult
import app.share.ui.CutoutInsetsApplier
import insets.doOnApplyWindowInsets as applyTopInsets
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.uiwidget.R as UiR
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.net.Uri
import app.project.usecase.ImportRequest
import bridge.ActivityCallback
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@AndroidEntryPoint
abstract class BasePlaygroundFragment : Hilt_BasePlaygroundFragment(R.layout.fragment_playground),
    PlaygroundListener {
    val binding: FragmentPlaygroundBinding by viewBindingOf(PlaygroundBinder::bind)
    val viewModel: PlaygroundViewModel by viewModels()

    /**
     * The page's pending file-chooser callback; the launcher result answers it once and then
     * clears it.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    @Volatile
    var jsCallbackName: String? = null
    abstract val playgroundUrl: String

    /**
     * Has no replay or buffer, so an emit suspends until current subscribers take the request, and
     * a request emitted with no subscriber is lost.
     */
    val pendingFlow = MutableSharedFlow<ImportRequest?>()

    /**
     * parseResult turns the result code and intent into the chosen URIs, or null on cancel. The
     * field is read into a local before it is cleared.
     */
    val fileChooserLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        val fileChooserCallback = fileChooserCallback
        fileChooserCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        this@BasePlaygroundFragment.fileChooserCallback = null
    }

    /**
     * The result is ignored, so a canceled login also reaches onWebLoginSuccess.
     */
    val loginLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.onWebLoginSuccess()
    }

    /** The page's QR scan: the scanned code comes back through [emitProgressState]. */
    val scanLauncher = registerForActivityResult(StartActivityForResult(), PlaygroundActivityResultCallback(this, 0))

    /** Checks the scanned [content] as an import code and hands the request (null when it fails) to the waiting scan. */
    suspend fun emitProgressState(content: String) = EmitProgressStateLambda(this, content)()

    /**
     * Moves the view-model call onto the main thread, whatever dispatcher the bridge calls from.
     */
    override suspend fun openProject(path: String, originType: ProjectOriginType): Result<Any?> =
        withContext(Dispatchers.Main) {
            viewModel.openProject(path, originType)
        }

    /**
     * A Completed result becomes success with its value, and each failure type becomes failure
     * with its error. NeedLoginResult shows a login dialog, suspends until it reports back, and
     * then retries.
     */
    override suspend fun importPreset(presetId: String, extra: String): Result<Any?> {
        val dialog = LoadingDialog(requireContext())
        dialog.setDialogImmersive()
        dialog.setCancelable(false)
        dialog.show()
        val result: ImportPresetResult = viewModel.presetImporter.importPreset(presetId, extra)
        dialog.dismiss()
        return when (result) {
            is Completed -> Result.success(result.value)
            is NeedLoginResult -> {
                val parameter = LoginParameter()
                val loginFragment = ThirdAuthLoginFragment()
                loginFragment.arguments = Bundle().apply {
                    putParcelable("ThirdAuthLoginFragmentKey", parameter)
                }
                loginFragment.showSafely(childFragmentManager, "login")
                EventReporter.report(
                    GenCustomAction.CustomActionData("login_action", null, "", GenLoginAction.Action.SHOW.value),
                    "custom_action"
                )
                // Suspends until the login dialog reports whether the user logged in
                val loggedIn = suspendCoroutine { continuation ->
                    loginFragment.setFragmentResultListener("login_result_key") { requestKey, bundle ->
                        continuation.resume(bundle.getParcelable<LoginResult>("login_result")?.isCompleted == true)
                    }
                }
                // A dismissed or unfinished login ends the import with the NEED_LOGIN reason.
                if (!loggedIn) {
                    Result.failure(ImportFailedException(ImportFailedReason.NEED_LOGIN.msg))
                } else {
                    // The retry runs the whole import again, with a new loading dialog, and may
                    // ask for login once more.
                    importPreset(presetId, extra)
                }
            }
            is ImportFailure -> Result.failure(result.error)
            is ExistingPresetResult -> Result.failure(result.error)
            is RepetitivePresetResult -> Result.failure(result.error)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Returns the feedback result unchanged. The dialog only blocks input while the request runs.
     */
    override suspend fun requestWithLoading(name: String, params: String): Result<Any?> {
        val dialog = LoadingDialog(requireContext())
        dialog.setDialogImmersive()
        dialog.setCancelable(false)
        dialog.show()
        val result = viewModel.sendFeedback(name, params)
        dialog.dismiss()
        return result
    }

    /** The page's scan request: scans a QR code and answers [callback] with what it found. */
    suspend fun handleScanRequest(callback: String?, activityCallback: ActivityCallback, qrInfo: String? = null, keyword: String? = null) =
        QrScanJob(activityCallback, callback)

    /** Shows or hides the page's native back button. */
    suspend fun changeBackStatus(enabled: Boolean) = IconBackVisibilityLambda(this, enabled)()

    /** Shows or hides the native back button as the page asks, then answers [callback]. */
    suspend fun handleTitleBar(callback: String?, visible: Boolean, activityCallback: ActivityCallback) {
        IconBackVisibilityLambda(this, visible)()
        // Answers the page only when it named a callback, and the answer carries no data.
        callback?.let { activityCallback.callJsCallback(it, null) }
    }

    /**
     * Pauses the WebView together with the fragment. Because the method is final, subclasses
     * cannot skip this step.
     */
    final override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    final override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * Runs on each view creation. Every registration here is tied to the view lifecycle, so it
     * ends when the view is destroyed.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.applyTopInsets(CutoutInsetsApplier(10))
        observeOn(viewModel.uiState, StateCollector(this, 14))
        val webView = binding.webView
        webView.webViewClient = PlaygroundWebViewClient(this)
        webView.webChromeClient = PlaygroundWebChromeClient(this, 0)
        webView.setBackgroundColor(ColorResolver.getColor(UiR.color.color_main_tab_layout_dark))
        // The load runs in viewLifecycleScope, so it is canceled if the view goes away first.
        viewLifecycleScope.launch {
            LoadUrlLambda(webView, this@BasePlaygroundFragment)()
        }
        val bridge = PlaygroundJsBridge(viewLifecycleScope, this)
        // Registered against viewLifecycleOwner so the bridge is released with this view's
        // WebView.
        JsBridgeManager.registerLocalJsBridge(viewLifecycleOwner, bridge, binding.webView)
        binding.backButton.setOnClickListener(WebNavClickListener(this, 0))
        handleBackEvent()
    }

    private fun handleBackEvent() {
        // Enabled from the start, so every back press first goes to this handler while the view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    // A page-registered callback gets the back event before the activity
                    jsCallbackName?.let {
                        // When the page function returns, this callback is disabled and back is
                        // dispatched again, so the next handler (usually the activity) gets it.
                        // The callback is then re-enabled. For example, with jsCallbackName
                        // "onBack", evaluating "javascript:onBack()" is followed by one normal
                        // back action.
                        binding.webView.evaluateJavascript("javascript:$it()") {
                            isEnabled = false
                            this@BasePlaygroundFragment.activity?.onBackPressedDispatcher?.onBackPressed()
                            isEnabled = true
                        }
                    } ?: run {
                        // With no page function named, back is passed straight through in the same
                        // way, so the activity handles it.
                        activity?.let {
                            isEnabled = false
                            it.onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    }
                }
            }
        })
    }
}
