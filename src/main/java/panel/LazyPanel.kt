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
        onShow(attachDefaultView())
    }

    // The holder names the editor's collectors use (output loading, time remapping, effect and
    // transform panels): made-but-hidden, shown, hidden again.

    val childView: V? get() = view
    val isViewVisible: Boolean get() = isShowing()
    fun isInitialized(): Boolean = view != null
    fun getView(): V? = view
    fun requireView(): V = checkNotNull(view) { "panel view not made yet" }

    /**
     * Makes the view and adds it to its container on first use, without running onShow. The
     * fragment makes its view again on a return to it (the share page's back); the panel's view,
     * with what it holds, then moves into the container of the new view.
     */
    fun attachDefaultView(): V {
        val made = view ?: factory().also { view = it }
        val parent = container()
        if (made.parent !== parent) {
            (made.parent as ViewGroup?)?.removeView(made)
            parent.addView(made)
        }
        return made
    }

    fun prepare() {
        attachDefaultView()
    }

    fun acquire(): V = attachDefaultView()

    fun attachViewToContainer() = show()

    fun finish() = show()

    /** Hides the view through onHide; it stays in its container for the next show. */
    fun notifyViewAttached() {
        view?.let(onHide)
    }

    fun release() = notifyViewAttached()

    /** The panel's view, or null before the first show, under the name the panel masks read it by. */
    fun getCurrentFunctionView(): V? = view
}
