/*
 * Builds FragmentUpgradeSvipBinding from an inflated root view by looking up each required child
 * by id, in a fixed order, through ViewBindings.findChildViewById. The lookups are nested, so the
 * first view that is not found stops the chain and control falls through to the error at the end.
 * A single mutable id tracks the lookup in progress, which is how that error names the missing
 * view. The root must be a FrameLayout, and one shared INSTANCE is exposed because the function
 * keeps no state.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentUpgradeSvipBinding
import ai.cyvevia.video.vip.view.SubscribePlanContainerView
import ai.cyvevia.video.vip.view.VipRightListRecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

/**
 * As a (View) -> FragmentUpgradeSvipBinding function type, an instance can be passed wherever a
 * binder from a root view to this binding is taken.
 */
class FragmentUpgradeSvipBindFunction : (View) -> FragmentUpgradeSvipBinding {
    override fun invoke(rootView: View): FragmentUpgradeSvipBinding {
        // Holds the id of the view being looked up, reported when it is missing
        var id = R.id.bgView
        // Each step sets id before its lookup, so if bgView is missing, id is still R.id.bgView
        // when the error is built.
        val bgView = ViewBindings.findChildViewById<ImageView>(rootView, id)
        if (bgView != null) {
            id = R.id.btn_try_and_subs
            val btnTryAndSubs = ViewBindings.findChildViewById<TextView>(rootView, id)
            if (btnTryAndSubs != null) {
                id = R.id.clContainer
                val cLContainer = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                if (cLContainer != null) {
                    id = R.id.iv_network_exception
                    val ivNetworkException = ViewBindings.findChildViewById<ImageView>(rootView, id)
                    if (ivNetworkException != null) {
                        id = R.id.layout_exception
                        val layoutException = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                        if (layoutException != null) {
                            id = R.id.plan_container
                            val planContainer = ViewBindings.findChildViewById<SubscribePlanContainerView>(rootView, id)
                            if (planContainer != null) {
                                id = R.id.rightsList
                                val rightsList = ViewBindings.findChildViewById<VipRightListRecyclerView>(rootView, id)
                                if (rightsList != null) {
                                    id = R.id.tvDesc
                                    val tvDesc = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                                    if (tvDesc != null) {
                                        id = R.id.tv_network_exception
                                        val tvNetworkException = ViewBindings.findChildViewById<TextView>(rootView, id)
                                        if (tvNetworkException != null) {
                                            id = R.id.tv_network_retry
                                            val tvNetworkRetry = ViewBindings.findChildViewById<TextView>(rootView, id)
                                            if (tvNetworkRetry != null) {
                                                id = R.id.tvTitle
                                                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                                                if (tvTitle != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // root is then cast to FrameLayout, which throws
                                                    // ClassCastException for any other root type.
                                                    return FragmentUpgradeSvipBinding(
                                                        rootView as FrameLayout,
                                                        bgView,
                                                        btnTryAndSubs,
                                                        cLContainer,
                                                        layoutException,
                                                        planContainer,
                                                        rightsList,
                                                        tvDesc,
                                                        tvTitle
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

        // getResourceName turns the last id tried into its resource name for the message, and the
        // function throws rather than returning a partial binding.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        @JvmField
        val INSTANCE = FragmentUpgradeSvipBindFunction()
    }
}
