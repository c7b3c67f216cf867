package app.util2

import ai.cyvevia.video.R
import ai.cyvevia.video.devtools.DevToolsFragment
import ai.cyvevia.video.devtools.databinding.FragmentDevToolsBinding
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import devtools.settings.DevToolsBindingFactory
import java.io.File
import viewbinding.FragmentViewBindingDelegate

/**
 * The helpers that files call as AppUtils.x (the top-level functions of AppUtils.kt under the
 * names and argument order their callers use).
 */
object AppUtils {
    /** The view binding of [fragment]'s view, made by [factory] (see [FragmentViewBindingDelegate]). */
    @JvmStatic
    fun <T> viewBindingOf(fragment: Fragment, factory: (View) -> T): FragmentViewBindingDelegate<T> =
        FragmentViewBindingDelegate(fragment, factory)

    /** A lazy value computed once by [initializer], guarded as [mode] says. */
    @JvmStatic
    fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

    /** A lazy value computed once by [initializer], under a lock. */
    @JvmStatic
    fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** The log directory: App sets it at start (cacheDir/xlog), and the log export reads it. */
    lateinit var storageDir: File

    val outputDir: File get() = storageDir

    /** The dev tools page's binding, made by [DevToolsBindingFactory.bind]. */
    @JvmStatic
    fun viewBindingOf(fragment: Fragment, factory: DevToolsBindingFactory): FragmentViewBindingDelegate<FragmentDevToolsBinding> =
        viewBindingOf(fragment, factory.INSTANCE)

    /**
     * Opens the developer tools page (the settings title's click) over [activity]'s page container,
     * with the slide animations and the back-stack entry that MainActivity.replaceFragment gives
     * every full page.
     */
    @JvmStatic
    fun open(activity: FragmentActivity) {
        activity.supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
            .replace(R.id.fragmentContainerView, DevToolsFragment(), "devToolsFragment")
            .addToBackStack("devToolsFragment")
            .commitAllowingStateLoss()
    }
}
