/*
 * Binds a dialog root view to DialogSubscribeDetainmentBinding by looking up each required child
 * by ID and failing with a named exception if any is missing. The lookups run in a fixed order,
 * each nested inside the previous success, so only a complete set reaches the constructor. The
 * shared id variable always holds the ID of the lookup last tried, so the error message names the
 * first view that was not found. The two guideline views are looked up only to check they exist;
 * they are not passed to the binding.
 */
package ai.cyvevia.video.vip.dialog

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogSubscribeDetainmentBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

/**
 * Being a function value of type (View) -> DialogSubscribeDetainmentBinding, the object can be
 * passed wherever such a lambda is expected.
 */
object DetainmentBindingFunction : (View) -> DialogSubscribeDetainmentBinding {
    override fun invoke(rootView: View): DialogSubscribeDetainmentBinding {
        // id is reassigned before every lookup, so after a failed check it still names the missing
        // view; for example, if tvDesc is absent, id is R.id.tvDesc when the exception is thrown.
        var id: Int
        rootView.apply {
            id = R.id.chatContainer
            val chatContainer_ = ViewBindings.findChildViewById<FrameLayout>(this, id)
            if (chatContainer_ !=
                null
            ) {
                id = R.id.closeButton
                val closeButton_ = ViewBindings.findChildViewById<ImageView>(this, id)
                if (closeButton_ !=
                    null
                ) {
                    id = R.id.commitButton
                    val commitButton_ = ViewBindings.findChildViewById<LinearLayout>(this, id)
                    if (commitButton_ !=
                        null
                    ) {
                        id = R.id.guidelineEnd
                        val guidelineEnd_ = ViewBindings.findChildViewById<Guideline>(this, id)
                        if (guidelineEnd_ !=
                            null
                        ) {
                            id = R.id.guidelineStart
                            val guidelineStart_ = ViewBindings.findChildViewById<Guideline>(this, id)
                            if (guidelineStart_ !=
                                null
                            ) {
                                id = R.id.tvDesc
                                val desc_ = ViewBindings.findChildViewById<TextView>(this, id)
                                if (desc_ !=
                                    null
                                ) {
                                    id = R.id.tvSubmitSubtitle
                                    val submitSubtitle_ = ViewBindings.findChildViewById<TextView>(this, id)
                                    if (submitSubtitle_ !=
                                        null
                                    ) {
                                        id = R.id.tvSubmitTitle
                                        val submitTitle_ = ViewBindings.findChildViewById<TextView>(this, id)
                                        if (submitTitle_ !=
                                            null
                                        ) {
                                            id = R.id.tvTitle
                                            val title_ = ViewBindings.findChildViewById<TextView>(this, id)
                                            if (title_ !=
                                                null
                                            ) {
                                                // The root itself is cast to ConstraintLayout, so a
                                                // root of another type fails here with a
                                                // ClassCastException rather than the missing-view
                                                // exception.
                                                return DialogSubscribeDetainmentBinding(
                                                    this
                                                            as ConstraintLayout,
                                                    chatContainer_,
                                                    closeButton_,
                                                    commitButton_,
                                                    desc_,
                                                    submitSubtitle_,
                                                    submitTitle_,
                                                    title_,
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
        // This is reached only when one of the lookups returned null; getResourceName turns the
        // int ID held in id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")
    }
}
