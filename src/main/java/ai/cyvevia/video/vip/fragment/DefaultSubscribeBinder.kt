/*
 * Builds a FragmentDefaultSubscribeBinding from a root view that is already inflated, by finding
 * each child view by its resource id. The class is itself a function from View to binding, so the
 * single shared instance in the companion can be passed wherever a (View) -> binding factory is
 * expected. Every lookup finishes before the binding is constructed, so a layout that lacks any
 * required view throws instead of producing a half-filled binding.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentDefaultSubscribeBinding
import ai.cyvevia.video.vip.view.SubscribePlanContainerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

/**
 * A `View Binding` for [DefaultSubscribeFragment]
 *
 */
class DefaultSubscribeBinder : (View) -> FragmentDefaultSubscribeBinding {

    /**
     * Fourteen ids are looked up with ViewBindings.findChildViewById, which searches below root. A
     * null result becomes a NullPointerException whose message names the id through
     * getResourceName, so the failure reports the missing view's resource name rather than a bare
     * integer. Each lookup is independent of the others, so they can be reordered, but each one
     * must still run before the constructor call.
     */
    override fun invoke(root: View): FragmentDefaultSubscribeBinding {
        val id = R.id.bgView
        val bgView = ViewBindings.findChildViewById<ImageView>(root, id) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
        val id1 = R.id.btn_renew
        val btnRenew = ViewBindings.findChildViewById<AppCompatTextView>(root, id1) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = R.id.btn_try_and_subs
        val btnTryAndSubs = ViewBindings.findChildViewById<FrameLayout>(root, id2) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        val id3 = R.id.btn_try_and_subs_main_title
        val btnTryAndSubsMainTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, id3) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id3)}")
        val id4 = R.id.btn_try_and_subs_sub_title
        val btnTryAndSubsSubTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, id4) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id4)}")
        val id5 = R.id.clContainer
        val clContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, id5) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id5)}")
        val id6 = R.id.iv_network_exception
        val ivNetworkException = ViewBindings.findChildViewById<ImageView>(root, id6) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id6)}")
        val id7 = R.id.layout_exception
        val layoutException = ViewBindings.findChildViewById<ConstraintLayout>(root, id7) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id7)}")
        val id8 = R.id.pagerVipRights
        val pagerVipRights = ViewBindings.findChildViewById<ViewPager2>(root, id8) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id8)}")
        val id9 = R.id.plan_container
        val planContainer = ViewBindings.findChildViewById<SubscribePlanContainerView>(root, id9) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id9)}")
        val id10 = R.id.tvDesc
        val tvDesc = ViewBindings.findChildViewById<AppCompatTextView>(root, id10) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id10)}")
        val id11 = R.id.tv_network_exception
        val tvNetworkException = ViewBindings.findChildViewById<TextView>(root, id11) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id11)}")
        val id12 = R.id.tv_network_retry
        val tvNetworkRetry = ViewBindings.findChildViewById<TextView>(root, id12) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id12)}")
        val id13 = R.id.tvTitle
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, id13) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id13)}")
        // The root itself is cast to FrameLayout, so a root of any other type fails with
        // ClassCastException, and only after every lookup has passed. The arguments are positional
        // and must follow the binding constructor's parameter order; swapping two views of the
        // same type would still compile.
        return FragmentDefaultSubscribeBinding(root as FrameLayout, bgView, btnRenew, btnTryAndSubs, btnTryAndSubsMainTitle, btnTryAndSubsSubTitle, clContainer, layoutException, pagerVipRights, planContainer, tvDesc, tvTitle)
    }

    companion object {

        /**
         * invoke keeps no state between calls, so this one instance can be shared by every caller
         * instead of creating a binder for each fragment.
         */
        val bindingFactory = DefaultSubscribeBinder()
    }
}
