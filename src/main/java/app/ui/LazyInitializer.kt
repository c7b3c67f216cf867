package app.ui

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

/**
 * Captures nothing; [id] picks what invoke gives. 24 and 25 give the titles of the preset panel's
 * Create and Import tabs (read from the app's strings on every call). 19, the transform panel's
 * scroll-finish callback, and 26, the fix-rolling-shutter loading dialog's cancel callback, have
 * nothing captured to act on and give Unit. T is whatever the receiving function type expects.
 */
class LazyInitializer<T>(private val id: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (id) {
        24 -> R.string.str_create.getStringRes()
        25 -> R.string.str_import.getStringRes()
        else -> Unit
    } as T
}
