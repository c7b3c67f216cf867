/*
 * Base activity that looks up its Page entry by runtime class name and writes each lifecycle
 * callback to the crash logger. It records the time of each onStart and hides the system bars
 * whenever the window regains focus with the navigation bar showing. onResume, onStart and
 * onWindowFocusChanged are final, so subclasses cannot replace this behaviour.
 */
package ai.cyvevia.video.base

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.flow.Page
import app.flow.PageRoutes
import log.AppLogger

open class BaseActivity() : AppCompatActivity() {
    /**
     * Resolved during construction, so a class missing from PageRoutes.routes throws before
     * onCreate runs.
     */
    val page: Page = PageRoutes.routes[javaClass.name]
        ?: throw IllegalArgumentException("页面参数错误！找不到${javaClass.name}，请更新页面列表！")

    // records the last onStart timestamp
    var statStartTimeInPage: Long = -1
    /**
     * Each entry carries the page's simple class name plus hashCode, so separate instances of the
     * same screen can be told apart.
     */
    inline fun logLifecycle(lifecycle: String) {
        AppLogger.getCrashlytics()
            .log("activity_lifecycle  class: ${page.simpleClassName} ${hashCode()} lifecycle: ${lifecycle}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate savedInstanceState exist: ${savedInstanceState != null}")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    override fun onPause() {
        super.onPause()
        logLifecycle("onPause")

    }

    final override fun onResume() {
        super.onResume()
        logLifecycle("onResume")

    }

    final override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
        // Wall-clock milliseconds; the value stays -1 until the first onStart.
        statStartTimeInPage = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    companion object {
        const val PAGE_TAG = "【页面事件】"
    }

    @SuppressLint("NewApi")
    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            return
        }
        if (window == null) {
            return
        }
        val decorView = window?.decorView ?: return
        // Hiding happens only when the navigation bars are reported visible; a null insets result
        // skips it.
        val insets = ViewCompat.getRootWindowInsets(decorView)
        val visable = insets?.isVisible(WindowInsetsCompat.Type.navigationBars())
        if (visable == true) {
            // API 30 and later hide both status and navigation bars through the insets controller;
            // older versions set sticky immersive flags that hide only the navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window?.insetsController?.hide(WindowInsets.Type.systemBars())
            } else {
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
    }
}
