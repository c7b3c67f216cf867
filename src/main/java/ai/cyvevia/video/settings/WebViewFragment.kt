/*
 * Shows a title bar and a WebView for the title and URL passed in the fragment arguments. The
 * WebView is built in code, constrained under flContainer, given a JavaScript-enabled
 * configuration and the SSL and chrome clients, then kept in a field for teardown. Loading
 * progress values put into pageState are collected while the view lifecycle is at least CREATED
 * and passed to ProgressIndicatorLoader and the progress indicator. onDestroy clears and destroys
 * the WebView and drops the reference.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.databinding.FragmentWebviewLayoutBinding
import ai.cyvevia.video.playground.PlaygroundWebChromeClient
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.share.ui.CutoutInsetsApplier
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.util2.AppUtils
import insets.applyInsets
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WebViewFragment :
    BaseFragment(R.layout.fragment_webview_layout) {

    val binding: FragmentWebviewLayoutBinding by AppUtils.viewBindingOf(this, FragmentWebviewLayoutBinding::bind)

    companion object {
        const val KEY_EXTRA_URL = "webview_url"
        const val KEY_EXTRA_TITLE = "webview_title"
    }

    internal var progressIndicator: CircularProgressIndicator?=null
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pageContainer = binding.root
        // Cutout insets are applied to the root so the content stays clear of a display cutout.
        pageContainer.applyInsets(CutoutInsetsApplier(14))

        // The back button is wired only when a title argument is present; with no title it stays
        // without a listener.
        arguments?.getString(KEY_EXTRA_TITLE)?.apply {
            binding.contentBtnBack.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            binding.pageTitle.text = this
        }

        // With no URL argument no WebView is made, webView stays null and onDestroy has nothing to
        // release.
        arguments?.getString(KEY_EXTRA_URL)?.apply {
            // The WebView is built on the application context, not the activity
            val context = App.instance
            WebView(context).also { wb ->
                binding.root.addView(wb,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                    ).also {
                        // A height of 0 with top and bottom constraints makes the view fill the
                        // space from below flContainer to the bottom of the parent.
                        it.topToBottom = R.id.flContainer
                        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    })
                wb.settings.domStorageEnabled = true
                wb.settings.allowFileAccess = true
                wb.settings.javaScriptEnabled = true

                // Both clients get this fragment, so they can reach its members such as pageState
                // and progressIndicator.
                wb.webViewClient = SslErrorWebViewClient(this@WebViewFragment)

                wb.webChromeClient = PlaygroundWebChromeClient(this@WebViewFragment, 1)

                wb.loadUrl(webPageUrl(this))

                // Kept only so onDestroy can release it.
                webView = wb
            }
        }

        // Collection is launched in the fragment's scope but stops once the view lifecycle falls
        // below CREATED, when the view is destroyed.
        stateFlow.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED
        ).onEach {
            handleEvent(it)
        }.launchIn(lifecycleScope)
    }

    private suspend fun handleEvent(progress: Int) {
        // The page's loading indicator: shown while the page loads, dropped once it is nearly loaded.
        ProgressIndicatorLoader(progress, this).load()
        // Set after the loader has run, so the indicator holds the latest value whenever it is
        // present.
        progressIndicator?.progress = progress
    }

    /**
     * Starts at 0; as a StateFlow, equal values in a row are dropped and only the latest value
     * reaches the collector.
     */
    internal val pageState = MutableStateFlow(0)
    /**
     * Both properties are set when the fragment is constructed, so they exist before onViewCreated
     * reads them even though they are declared below it.
     */
    private val stateFlow = pageState.asStateFlow()

    /**
     * History and form data are cleared and children removed before destroy(), and the field is
     * set to null so a repeated call does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.apply {
            clearHistory()
            clearFormData()
            removeAllViews()
            destroy()
            webView = null
        }
    }
}
