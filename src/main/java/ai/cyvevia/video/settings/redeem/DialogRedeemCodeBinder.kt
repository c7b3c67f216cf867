/*
 * Looks up the redeem-code dialog's child views under a given root and packs them into a
 * DialogRedeemCodeBinding. Each lookup is nested inside the success of the one before it. The
 * shared id variable is set before every lookup, so when any lookup returns null, control falls
 * straight through to the single throw, which names the id that failed.
 */
package ai.cyvevia.video.settings.redeem

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogRedeemCodeBinding
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

object DialogRedeemCodeBinder {
    fun bind(rootView: View): DialogRedeemCodeBinding {
        // Holds the id of the view currently looked up, reported if it is missing
        var id = R.id.closeButton
        val view = ViewBindings.findChildViewById<ImageView>(rootView, id)
        if (view != null) {
            val closeButton = view
            id = R.id.inputBgView
            val view2 = ViewBindings.findChildViewById<View>(rootView, id)
            if (view2 != null) {
                val inputBgView = view2
                id = R.id.redeemCodeInput
                val view3 = ViewBindings.findChildViewById<AppCompatEditText>(rootView, id)
                if (view3 != null) {
                    val redeemCodeInput = view3
                    id = R.id.tvFreeExportRedeem
                    val view4 = ViewBindings.findChildViewById<TextView>(rootView, id)
                    if (view4 != null) {
                        val tvFreeExportRedeem = view4
                        id = R.id.tvRedeem
                        val view5 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                        if (view5 != null) {
                            val tvRedeem = view5
                            id = R.id.tvVipRedeem
                            val view6 = ViewBindings.findChildViewById<TextView>(rootView, id)
                            if (view6 != null) {
                                // All six children were found. The root itself is cast to
                                // ConstraintLayout, so a root of any other type fails here with a
                                // ClassCastException rather than the missing-view error.
                                return DialogRedeemCodeBinding(
                                    rootView as ConstraintLayout, closeButton,
                                    inputBgView, redeemCodeInput, tvFreeExportRedeem, tvRedeem, view6
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that view's id; for
        // example, a missing tvRedeem reports the resource name of R.id.tvRedeem.
        throw NullPointerException("Missing required view with ID: " + rootView.getResources()
            .getResourceName(id))
    }


}
