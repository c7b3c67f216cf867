/*
 * Wraps the dialog binding's bind(View) method as a Kotlin function value, so it can be passed
 * wherever a (View) -> DialogDefaultLoginBinding is expected. The companion holds one shared
 * instance built with the method's name and JVM signature. Invoking it looks up each required
 * child view in turn and builds the binding only if every lookup succeeds. The first lookup that
 * returns null ends the chain, and the id held at that point is turned into a resource name for
 * the thrown error.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogDefaultLoginBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.checkbox.MaterialCheckBox
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity, owner class, name, signature and flags go straight to FunctionReferenceImpl, which uses
 * them to describe the referenced function for Kotlin reflection.
 */
class DialogDefaultLoginBindFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (View) -> DialogDefaultLoginBinding {
    companion object {
        @JvmField
        val bindReference = DialogDefaultLoginBindFunction(
            1,
            DialogDefaultLoginBinding::class.java, "bind", "bind(Landroid/view/View;)Lai/cyvevia/video/databinding/DialogDefaultLoginBinding;", 0
        )
    }

    /**
     * Lookups run in a fixed order: checkbox, protocol container, dialog container, mobile and
     * code inputs, back button, login button, tips bubble, invalid hint, title, then protocol
     * text.
     */
    override fun invoke(rootView: View): DialogDefaultLoginBinding {
        // viewId keeps the last looked-up id so the error names the missing view
        var viewId = R.id.cbReadProtocol
        val cbReadProtocol = ViewBindings.findChildViewById<MaterialCheckBox>(rootView, viewId)
        if (cbReadProtocol != null) {
            viewId = R.id.clProtocol
            // The protocol container must exist, but only its presence is checked and it is not
            // passed to the binding.
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, viewId) != null) {
                viewId = R.id.clUserDialog
                val clUserDialog = ViewBindings.findChildViewById<ConstraintLayout>(rootView, viewId)
                if (clUserDialog != null) {
                    viewId = R.id.etMobile
                    val etMobile = ViewBindings.findChildViewById<UserEditText>(rootView, viewId)
                    if (etMobile != null) {
                        viewId = R.id.etVerifyCode
                        val etVerifyCode = ViewBindings.findChildViewById<UserEditText>(rootView, viewId)
                        if (etVerifyCode != null) {
                            viewId = R.id.iconBack
                            val iconBack = ViewBindings.findChildViewById<CyveviaButton>(rootView, viewId)
                            if (iconBack != null) {
                                viewId = R.id.login
                                val login = ViewBindings.findChildViewById<AppCompatButton>(rootView, viewId)
                                if (login != null) {
                                    viewId = R.id.tipsBubble
                                    val tipsBubble = ViewBindings.findChildViewById<TextView>(rootView, viewId)
                                    if (tipsBubble != null) {
                                        viewId = R.id.tvLoginInValidHint
                                        val tvLoginInValidHint = ViewBindings.findChildViewById<TextView>(rootView, viewId)
                                        if (tvLoginInValidHint != null) {
                                            viewId = R.id.tvLoginTitle
                                            // The title, like the protocol container, is required
                                            // but not kept in the binding.
                                            if (ViewBindings.findChildViewById<TextView>(rootView, viewId) != null) {
                                                viewId = R.id.tvProtocol
                                                val tvProtocol = ViewBindings.findChildViewById<TextView>(rootView, viewId)
                                                if (tvProtocol != null) {
                                                    // rootView is cast to FrameLayout, so a root of
                                                    // another type throws ClassCastException even when
                                                    // every child is found.
                                                    return DialogDefaultLoginBinding(
                                                        rootView as FrameLayout,
                                                        cbReadProtocol,
                                                        clUserDialog,
                                                        etMobile,
                                                        etVerifyCode,
                                                        iconBack,
                                                        login,
                                                        tipsBubble,
                                                        tvLoginInValidHint,
                                                        tvProtocol
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed, and viewId still holds that lookup's id. For
        // example, if etMobile is absent, the message names etMobile's resource and not any later
        // view.
        val resourceName = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
