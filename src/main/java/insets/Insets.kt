package insets

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.renbenix.cyvevia.util.extensions.InitialMargin
import com.renbenix.cyvevia.util.extensions.InitialPadding
import com.renbenix.cyvevia.util.extensions.InsetsCallbackListener

/**
 * Calls [insetsApplier] with the view, the window insets and the padding and margins the view had
 * now, on every insets dispatch, so an applier adds the insets to the initial values instead of
 * piling them up. Insets are requested at once when the view is attached, else on attach.
 */
fun View.applyInsets(insetsApplier: (View, WindowInsets, InitialPadding, InitialMargin) -> Unit) {
    val padding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    val margin = InitialMargin(
        params?.leftMargin ?: 0, params?.topMargin ?: 0, params?.rightMargin ?: 0, params?.bottomMargin ?: 0
    )
    setOnApplyWindowInsetsListener(InsetsCallbackListener(insetsApplier, padding, margin))
    requestApplyInsetsWhenAttached()
}

@JvmName("applyInsetsOf")
fun applyInsets(view: View, insetsApplier: (View, WindowInsets, InitialPadding, InitialMargin) -> Unit) =
    view.applyInsets(insetsApplier)

fun View.doOnApplyWindowInsets(insetsApplier: (View, WindowInsets, InitialPadding, InitialMargin) -> Unit) =
    applyInsets(insetsApplier)

/** Adds the status bar height to the view's initial top padding. */
class StatusBarInsetsApplier : (View, WindowInsets, InitialPadding, InitialMargin) -> Unit {
    override fun invoke(v: View, insets: WindowInsets, padding: InitialPadding, margin: InitialMargin) {
        val top = insets.getInsets(WindowInsets.Type.statusBars()).top
        v.setPadding(padding.left, padding.top + top, padding.right, padding.bottom)
    }
}

private fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
