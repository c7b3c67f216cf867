package app.util2

import android.view.View
import androidx.fragment.app.Fragment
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
}
