/*
 * Full-window overlays are attached straight onto the activity's decor view rather than shown as a
 * dialog. show() stores the caller's data, attaches rootView, and then calls the subclass's
 * bindContent(), which reads pendingData. It then starts IME tracking and adds a back callback.
 * dismiss() undoes these steps and runs onDismiss last. The shared shown and pendingData fields
 * tie the two calls together, so bindContent() may rely on pendingData only while the overlay is
 * shown.
 */
package app.overlay

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.cyvevia.action.ColorPalette
import compat.VersionUtils as CompatUtils
import keyboard.KeyboardHeightProvider
import managers.ComponentContextWrapper
import app.util.CommonHelpers

abstract class Overlay(protected val context: Context) 
{
    /**
     * Set only at the end of show() and cleared in dismiss(); it blocks a second show() from
     * adding rootView twice.
     */
    protected var shown = false
    /**
     * Set before bindContent() runs so subclasses can read it there; cleared on dismiss.
     */
    protected var pendingData: Any? = null
    /**
     * Non-null only after show() takes the KeyboardHeightProvider branch.
     */
    private var insetsAnimator: KeyboardHeightProvider? = null
    // Holds EditorFragment's TabViewFactory with index 11, which clears the editor base.
    var onDismiss: (() -> Any)? = null
    /**
     * Enabled from creation, but it only receives back presses between show() and dismiss(), and
     * it routes them to the dismiss() override.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
        }
    }

    /**
     * Resolves the host through one ComponentContextWrapper layer or directly; any other context
     * gives null, and show() then does nothing.
     */
    val activity: FragmentActivity?
        get() = when (context) {
            is ComponentContextWrapper -> context.baseContext as? FragmentActivity
            is FragmentActivity -> context
            else -> null
        }

    abstract val rootView: View

    /**
     * Called once per show(), after rootView is in the decor view and pendingData is set.
     */
    abstract fun bindContent()

    open fun isOpaque(): Boolean = false

    /**
     * Receives the bottom IME inset in pixels from either tracking path; the base class ignores
     * it.
     */
    open fun onImeInsetChanged(imeBottom: Int) {}

    fun show(data: Any?) {
        val act = activity ?: return
        // A repeated show() while shown keeps the first data and registers nothing new.
        if (act.isFinishing || shown) return
        pendingData = data
        if (!act.isFinishing) {
            val decorView = act.window.decorView as ViewGroup
            decorView.addView(rootView)
            bindContent()
            // Up to Android 10, a KeyboardHeightProvider is kept so dismiss() can release it.
            // Newer versions get the IME height through InsetsListener instead.
            if (CompatUtils.isUpToAndroid10(this)) {
                val animator =
                    KeyboardHeightProvider.create()
                animator.register(act) { _, height -> onImeInsetChanged(height) }
                insetsAnimator = animator
            } else {
                rootView.setOnApplyWindowInsetsListener(
                    InsetsListener(this, InsetsListener.KIND_OVERLAY))
            }
        }
        // Added only after content is bound, so a back press cannot dismiss a half-built overlay.
        act.onBackPressedDispatcher.addCallback(backCallback)
        shown = true
    }

    /**
     * State is reset before detaching. The safe cast skips removeView when rootView has no parent,
     * but onDismiss still runs on every call.
     */
    open fun dismiss() {
        shown = false
        pendingData = null
        backCallback.remove()
        val act = activity
        if (act != null) {
            insetsAnimator?.unregister(act)
        }
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        // Runs after rootView is detached.
        onDismiss?.invoke()
    }

    companion object {

        @JvmStatic
        fun styleButton(btn: AppCompatTextView, enabled: Boolean) {
            val bg = GradientDrawable()
            CommonHelpers.setCornerRadiusDp(16, bg)
            if (enabled) {
                btn.isEnabled = true
                bg.setColor(
                    ColorPalette.getLimeAccent(ColorPalette.instance))
                btn.setTextColor(
                    ColorPalette.colorFromHex("1A1A1A", 1.0f))
            } else {
                btn.isEnabled = false
                bg.setColor(
                    ColorPalette.getBorderGray(ColorPalette.instance))
                btn.setTextColor(
                    ColorPalette.colorFromHex("FFFFFF", 1.0f))
            }
            btn.background = bg
        }
    }
}
