/*
 * Base fragment that looks up its Page entry by runtime class name and fetches the analytics
 * instance once in onCreate. It logs each lifecycle callback to the crash logger and reports a
 * screen-view event on every resume. The observe helpers tie flow collection to the view
 * lifecycle, so they must be called between onViewCreated and onDestroyView. statStartTimeInPage
 * is refreshed on each onStart.
 */
package ai.cyvevia.video.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.FirebaseAnalyticsHolder
import app.flow.Page
import app.flow.PageRoutes
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.AppLogger

abstract class BaseFragment constructor(layoutId: Int) : Fragment(layoutId) {
    /**
     * Looked up by runtime class name during construction; an unregistered subclass throws at that
     * point.
     */
    private val page: Page = PageRoutes.routes[javaClass.name]
        ?: throw IllegalArgumentException("页面参数错误！找不到${javaClass.name}，请更新页面列表！")

    private val pageLogName: String = "${page.name}-${page.simpleClassName}"

    /**
     * 手动关闭自身
     * */
    inline fun exitFragment() {
        // Pops the activity back stack only while the view exists and its lifecycle is at least
        // STARTED; otherwise the call does nothing.
        if (view != null && view!!.findViewTreeLifecycleOwner()?.lifecycle?.currentState?.isAtLeast(
                Lifecycle.State.STARTED
            ) == true
        ) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Assigned once in onCreate; it stays null if the holder throws.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null


    /**
     * Null before onCreate, or when fetching the analytics instance failed.
     */
    val firebase: FirebaseAnalytics?
        get() {
            val firebaseAnalytics1 = firebaseAnalytics
            return if (firebaseAnalytics1 != null) {
                firebaseAnalytics1
            } else {
                null
            }
        }

    // records the last onStart timestamp
    var statStartTimeInPage: Long = -1

    /** The Java-style getter that some screens call. */
    @JvmName("statStartTime")
    fun getStatStartTimeInPage(): Long = statStartTimeInPage

    /**
     * Swallows any exception from the logger, so a lifecycle callback cannot fail because of
     * logging.
     */
    fun logPageLifecycle(lifecycle: String) {
        try {
            AppLogger.getCrashlytics()
                .log("page_lifecycle  class: ${page.simpleClassName} ${hashCode()}  lifecycle: ${lifecycle}")
        } catch (_: Exception) {

        }

    }

    /**
     * Must be called after the view exists, because viewLifecycleOwner throws otherwise.
     * Collection restarts each time the view lifecycle reaches lifeEvent and is cancelled when it
     * drops below that state. collectLatest cancels a running action when a newer value arrives.
     */
    fun <T> observeLatestOn(
        flow: Flow<T>,
        lifeEvent: Lifecycle.State = Lifecycle.State.STARTED,
        action: suspend (T) -> Unit
    ) {
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(lifeEvent) {
                flow.collectLatest(action)
            }
        }
    }

    /**
     * Works like observeLatestOn but is fixed to STARTED and uses collect, so each value is
     * handled to completion, in order.
     */
    fun <T> observeOn(
        stateFlow: Flow<T>,
        collector: FlowCollector<T>,
    ) {
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect(collector)
            }
        }
    }

    /**
     * Scope bound to the view lifecycle, so coroutines launched here are cancelled when the view
     * is destroyed.
     */
    val viewLifecycleScope
        inline get() = viewLifecycleOwner.lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            firebaseAnalytics = FirebaseAnalyticsHolder.analytics
        } catch (_: Exception) {

        }
        logPageLifecycle("onCreate  savedInstanceState exist: ${savedInstanceState != null}")
    }

    override fun onDestroy() {
        super.onDestroy()
        logPageLifecycle("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logPageLifecycle("onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        logPageLifecycle("onPause")
    }

    override fun onResume() {
        super.onResume()
        // Logs SCREEN_VIEW with the page key and class on every resume, including returns from the
        // back stack; it is skipped when analytics is null.
        firebaseAnalytics?.let {
            val extraParams = Bundle()
            extraParams.putString(FirebaseAnalytics.Param.SCREEN_NAME, page.key)
            extraParams.putString(FirebaseAnalytics.Param.SCREEN_CLASS, page.simpleClassName)
            it.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, extraParams)
        }
        logPageLifecycle("onResume")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        logPageLifecycle("onStart")
        // Wall-clock milliseconds of the latest onStart; the value is -1 until then.
        statStartTimeInPage = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logPageLifecycle("onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logPageLifecycle("onViewCreated")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    companion object {
        const val PAGE_TAG = "【页面事件】"
    }
}
