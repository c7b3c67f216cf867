package panel

import android.view.View
import android.view.ViewGroup

/**
 * An editor panel whose view is made on first show and added to its container; later shows reuse
 * that view. onShow runs on every show; onHide is kept for the panel's hide path.
 */
class LazyPanel<V : View>(
    private val factory: () -> V,
    private val container: () -> ViewGroup,
    private val onShow: (V) -> Unit = { it.visibility = View.VISIBLE },
    val onHide: (V) -> Unit = { it.visibility = View.GONE },
) {
    private var view: V? = null

    /** The panel's view, or null before the first show. */
    fun viewOrNull(): V? = view

    fun isShowing(): Boolean = view?.visibility == View.VISIBLE

    fun show() {
        val panel = view ?: factory().also {
            view = it
            container().addView(it)
        }
        onShow(panel)
    }
}
