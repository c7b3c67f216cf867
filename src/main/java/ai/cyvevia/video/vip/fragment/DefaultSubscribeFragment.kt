/*
 * Shows a subscription page with a swipeable carousel of VIP rights pages and a subscribe button,
 * built on BaseSubscribeFragment's purchase flow. Selecting a carousel page picks the plan in
 * purchaseViewModel (page 0 is SVIP, any other page is VIP) and tracks a show action, and the
 * "page_type" argument can preselect a page. The view model's UI state hides the subscribe button
 * while the account's VIP is active, and otherwise hands the state to a collector. Each page's
 * rights list auto scrolls only while both the pager and that list are idle, and auto scrolling
 * starts two seconds after onStart.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.page_action
import ai.cyvevia.video.databinding.FragmentDefaultSubscribeBinding
import ai.cyvevia.video.databinding.LayoutSubscribeTitleBinding
import ai.cyvevia.video.editor.utils.launchDelayedOnMain
import ai.cyvevia.video.vip.adapter.PagerVipRightsAdapter
import ai.cyvevia.video.vip.state.SvipState
import ai.cyvevia.video.vip.state.VipPurchasePageType
import ai.cyvevia.video.vip.state.VipState
import ai.cyvevia.video.vip.view.VipRightListRecyclerView
import ai.cyvevia.video.vip.view.ZoomPageTransformer
import clicks.setDebouncedClickListener
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import ai.cyvevia.video.editor.utils.launchAndCollectIn
import compat.VersionUtils.isAndroid13OrLater
import ai.cyvevia.video.vip.view.SubscribePlanContainerView
import app.user.AccountSession
import app.util.PixelScaleUtil
import viewbinding.viewBinding

import android.os.Parcelable
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DefaultSubscribeFragment : BaseSubscribeFragment(R.layout.fragment_default_subscribe) {
    companion object

    internal val binding by viewBinding(FragmentDefaultSubscribeBinding::bind)
    /**
     * Binds the title layout to the same root view as binding, so both bindings read one inflated
     * layout.
     */
    override val titleBinding: LayoutSubscribeTitleBinding by viewBinding {
        LayoutSubscribeTitleBinding.bind(binding.root)
    }
    /**
     * Set only in initVipRightsPager, so a purchase event collected before inflateLinkSection runs
     * would throw UninitializedPropertyAccessException.
     */
    internal lateinit var vipPagerAdapter: PagerVipRightsAdapter

    private val scrollHelper = PixelScaleUtil
    internal val interpolator = LinearInterpolator()

    /** The plans' load ended (loaded or failed): the page's show is reported, once. */
    fun onPlanLoadFinished() = trackPageShow()

    override val rootLayout: ConstraintLayout
        get() = binding.clContent

    override fun initClickListeners() {
        super.initClickListeners()
        binding.ivClose.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Clicks are passed through setDebouncedClickListener with a 600 ms argument.
        binding.btnSubscribe.setDebouncedClickListener(600L) {
            purchase()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Each purchase event rebinds every page, so the pages can reflect the new purchase state.
        purchaseViewModel.purchaseEvents.launchAndCollectIn(viewLifecycleOwner, Lifecycle.State.STARTED) {
            vipPagerAdapter.notifyDataSetChanged()
        }

        // Collected from CREATED rather than STARTED, so the button's visibility keeps following
        // the state while the fragment is stopped.
        purchaseViewModel.uiState.launchAndCollectIn(viewLifecycleOwner, Lifecycle.State.CREATED) { state ->
            if (AccountSession.isVipActive()) {
                binding.btnSubscribe.visibility = View.GONE
            } else {
                binding.btnSubscribe.visibility = View.VISIBLE
                DefaultSubscribeFragmentCollector(this, this@DefaultSubscribeFragment, 1).emit(state)
            }
        }
    }

    override fun inflateLinkSection(root: View) {
        super.inflateLinkSection(root)
        initVipRightsPager()
        arguments?.let { bundle ->
            val pageType = if (isAndroid13OrLater(bundle)) {
                bundle.getParcelable("page_type", VipPurchasePageType::class.java)
            } else {
                bundle.getParcelable<Parcelable>("page_type") as? VipPurchasePageType
            }
            pageType?.let {
                // For example, PurchaseVIP gives page 1, while PurchaseSVIP or any other type
                // gives page 0.
                val item = when (it) {
                    is VipPurchasePageType.Purchase.PurchaseSVIP -> {
                        0
                    }

                    is VipPurchasePageType.Purchase.PurchaseVIP -> {
                        1
                    }

                    else -> 0
                }
                // Jumps without animation, and because the page callback is registered earlier, a
                // change of page also updates the selected plan and tracks a show action.
                binding.vpVipRights.setCurrentItem(item, false)
            }
        }

        (binding.planContainer as SubscribePlanContainerView).subscribePlantListCallback = this
    }

    private fun initVipRightsPager() {
        // Keeps neighbouring pages laid out, so their rights lists are children when
        // startAutoScroll walks them.
        binding.vpVipRights.offscreenPageLimit = 2

        binding.vpVipRights.clipToPadding = false
        binding.vpVipRights.clipChildren = false

        // The 48 dp side padding, with clipping turned off, lets neighbouring pages peek in at the
        // edges.
        binding.vpVipRights.setPadding(48.dpToPx(), 0, 48.dpToPx(), 0)

        val transformer = CompositePageTransformer()
        transformer.addTransformer(ZoomPageTransformer())
        val vipPageMargin = 20.dpToPx()
        // Runs after the zoom transformer and places a 20 dp gap between pages.
        transformer.addTransformer(MarginPageTransformer(vipPageMargin))
        binding.vpVipRights.setPageTransformer(transformer)
        vipPagerAdapter = PagerVipRightsAdapter(subscribePageViewModel.buildPlans())
        binding.vpVipRights.adapter = vipPagerAdapter

        binding.vpVipRights.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            // The rights list of the current page only auto scrolls while both the pager and the list are idle
            override fun onPageScrollStateChanged(state: Int) {
                // ViewPager2 holds its pages in an internal RecyclerView, its first child.
                val rv = binding.vpVipRights.getChildAt(0)
                if (rv is RecyclerView) {
                    val right = rv.getChildAt(binding.vpVipRights.currentItem)?.findViewById<VipRightListRecyclerView>(R.id.rvVipRights)
                    if (right != null) {
                        if (state == ViewPager2.SCROLL_STATE_IDLE && right.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            right.autoScroll = true
                        } else {
                            right.autoScroll = false
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Matches the preselection mapping: page 0 means SVIP, and every other position
                // means VIP.
                if (position == 0) {
                    purchaseViewModel.updateSelectedIndex(SvipState.INSTANCE)
                    trackAction(page_action.page_action_svip_show)
                } else {
                    purchaseViewModel.updateSelectedIndex(VipState.INSTANCE)
                    trackAction(page_action.page_action_vip_show)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Waits two seconds, tied to the pager view, before turning auto scrolling on.
        launchDelayedOnMain(binding.vpVipRights, 2000L) {
            startAutoScroll()
        }
    }

    private fun startAutoScroll() {
        // Returns without doing anything if the pager's first child is not a RecyclerView.
        val pages = binding.vpVipRights.getChildAt(0) as? RecyclerView ?: return
        pages.children.forEach { page ->
            val rightsList = page.findViewById<VipRightListRecyclerView>(R.id.rvVipRights)
            // Pauses auto scrolling while the list or the pager is being scrolled
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && binding.vpVipRights.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                        rightsList?.autoScroll = true
                    } else {
                        rightsList?.autoScroll = false
                    }
                }
            }
            (rightsList?.getTag(R.id.rvVipRights) as? RecyclerView.OnScrollListener)?.let {
                rightsList?.removeOnScrollListener(it)
            }
            rightsList?.addOnScrollListener(scrollListener)
            rightsList?.setTag(R.id.rvVipRights, scrollListener)
            // Turns auto scrolling on at once for every laid-out page, and the listener only
            // changes this on later scroll-state changes.
            rightsList?.autoScroll = true
        }
    }
}
