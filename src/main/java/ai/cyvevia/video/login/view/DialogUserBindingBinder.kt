/*
 * Binds an inflated dialog root view to DialogUserBindingBinding by looking up each required child
 * view by ID in a fixed order. Each lookup runs only after the previous one succeeded. The first
 * missing view ends the chain, and its ID, still held in id, names the resource in the thrown
 * exception.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogUserBindingBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

/**
 * A function object, so one shared instance can be passed wherever a View-to-binding function is
 * expected.
 */
class DialogUserBindingBinder : (View) -> DialogUserBindingBinding {

    companion object {

        /**
         * Shared instance; the binder keeps no state between calls.
         */
        val binder = DialogUserBindingBinder()
    }

    /**
     * Returns a binding only when all eight lookups succeed; otherwise it throws
     * NullPointerException naming the first missing view.
     */
    override fun invoke(view: View): DialogUserBindingBinding {
        // id of the view currently looked up, reported if it is missing
        var id = R.id.btnBinding
        val btnBinding = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (btnBinding != null) {
            id = R.id.clUserDialog
            val clUserDialog = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (clUserDialog != null) {
                id = R.id.etMobile
                val etMobile = ViewBindings.findChildViewById<UserEditText>(view, id)
                if (etMobile != null) {
                    id = R.id.etVerifyCode
                    val etVerifyCode = ViewBindings.findChildViewById<UserEditText>(view, id)
                    if (etVerifyCode != null) {
                        id = R.id.iconBack
                        val iconBack = ViewBindings.findChildViewById<CyveviaButton>(view, id)
                        if (iconBack != null) {
                            id = R.id.tvBindingDesc
                            // tvBindingDesc is only checked for presence and is not passed to the
                            // binding; the same holds for tvBindingTitle below.
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.tvBindingInValidHint
                                val tvBindingInValidHint = ViewBindings.findChildViewById<TextView>(view, id)
                                if (tvBindingInValidHint != null) {
                                    id = R.id.tvBindingTitle
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        // The root is cast to FrameLayout, so a root of another
                                        // type throws ClassCastException instead of the
                                        // missing-view exception.
                                        return DialogUserBindingBinding(
                                            view as FrameLayout, btnBinding, clUserDialog, etMobile,
                                            etVerifyCode, iconBack, tvBindingInValidHint
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the button and layout are found but etMobile is not, id is still
        // R.id.etMobile and its resource name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
