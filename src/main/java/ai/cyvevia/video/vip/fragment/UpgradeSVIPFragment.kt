/*
 * Shows an SVIP upgrade screen with a vertically auto-scrolling list of rights, a plan container
 * and a debounced purchase button. inflateLinkSection creates the rights adapter and fills it from
 * the first built plan. initObserver then collects purchase and plan state while the view is
 * STARTED. Each plan emission goes through updateRightList, which resets item gaps and side margin
 * before swapping the data. The adapter must be assigned in inflateLinkSection before any plan
 * state reaches updateRightList.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentUpgradeSvipBinding
import ai.cyvevia.video.databinding.LayoutSubscribeTitleBinding
import ai.cyvevia.video.vip.adapter.SVipRightsListAdapter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewbinding.viewBindingOf
import clicks.setDebouncedClickListener
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.vip.model.VipRightItem as ProductUIItem
import app.vip.model.ProductInfoWrapper
import app.vip.switchmap.VipPagerItem
import ai.cyvevia.video.vip.view.SubscribePlanContainerView
import ai.cyvevia.video.vip.view.VipRightListRecyclerView

@AndroidEntryPoint
class UpgradeSVIPFragment : BaseSubscribeFragment(R.layout.fragment_upgrade_svip) {

    val binding by viewBindingOf(FragmentUpgradeSvipBinding::bind)

    /**
     * The title binding binds the same root view as the main binding, so both reach views in one
     * inflated layout.
     */
    override val titleBinding: LayoutSubscribeTitleBinding by viewBindingOf { LayoutSubscribeTitleBinding.bind(binding.root) }

    /**
     * Casts on every access, so the layout view must be the custom list that exposes autoScroll,
     * isTouching and a gesture-end hook.
     */
    private val rightsList get() = binding.rightsList as VipRightListRecyclerView

    private val planListView get() = binding.planContainer as SubscribePlanContainerView

    /**
     * updateRightList reads this, so calling it before inflateLinkSection throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rightListAdapter: SVipRightsListAdapter

    val scrollInterpolator = LinearInterpolator()

    /**
     * 更新权益列表内容
     */
    fun updateRightList(rightList: List<ProductUIItem>) {
        //清除内容间距
        while (rightsList.itemDecorationCount > 0) {
            // Removing every existing decoration first keeps repeated calls from stacking extra
            // bottom gaps.
            rightsList.removeItemDecorationAt(0)
        }

        rightsList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val curIndex = parent.getChildAdapterPosition(view)
                val max = rightList.size
                // The decoration captures this call's list; with 5 rights, positions 4, 9 and 14
                // each end a run of the list and get a 20dp bottom gap.
                if (curIndex % max == max - 1) {
                    outRect.bottom = 20.dpToPx()
                }
            }
        })

        //计算最长内容的宽度, 加上边距后作为列表的边距
        rightListAdapter.run {
            // Each right text is measured with the adapter's paint, and the widest plus 24dp
            // becomes sideMargin, e.g. 200px text at density 2 gives 200 + 48 = 248px.
            var maxWidth = rightList.asSequence().map { textPaint.measureText(it.rightTxt).toInt() }.max()
            maxWidth += 24.dpToPx()
            sideMargin = maxWidth
            // Rights are replaced in place rather than appended, then the whole list is redrawn
            // because both items and margin changed.
            this.rights.clear()
            this.rights.addAll(rightList)
            notifyDataSetChanged()
        }
    }

    override fun onPlanSelected(productInfo: ProductInfoWrapper?) {
        planListView.getProductListSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 取消上一次的加载, 重新加载套餐
        subscribePageViewModel.run {
            // The earlier job is cancelled before a new product load starts in the view model's
            // scope, which is not tied to this fragment's view.
            logoRotationJob?.cancel()
            logoRotationJob = viewModelScope.launch {
                purchaseViewModel.loadVipProducts()
            }
        }
    }

    override val rootLayout: ConstraintLayout
        get() = binding.clContainer

    override fun initClickListeners() {
        super.initClickListeners()
        // Taps within 600ms are dropped.
        binding.btnTryAndSubs.setDebouncedClickListener(600L) {
            purchase()
        }
    }

    override fun initObserver() {
        super.initObserver()
        val accessState = purchaseViewModel.uiState
        val owner = viewLifecycleOwner
        // Collection stops when the view drops below STARTED and restarts on the next start; each
        // value goes through a new collector built with this fragment.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                accessState.collect { state ->
                    UpgradeSVIPStateCollector(this, this@UpgradeSVIPFragment, 0).emit(state)
                }
            }
        }

        val planState = subscribePageViewModel.uiState
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the first pager item's rights are shown on each emission.
                planState.collect { plans ->
                    @Suppress("UNCHECKED_CAST")
                    updateRightList((plans as List<VipPagerItem>).first().rightItemList)
                }
            }
        }
    }

    override fun inflateLinkSection(maximumLimitResId: View) {
        super.inflateLinkSection(maximumLimitResId)
        // Created here before the first updateRightList call, which seeds the list from buildPlans
        // so rights show before any state emission.
        rightListAdapter = SVipRightsListAdapter()
        rightsList.let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = rightListAdapter
            updateRightList(subscribePageViewModel.buildPlans().first().rightItemList)
        }

        rightsList.autoScroll = true //设置自动滚动
        rightsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //抬起手指的时候, 允许自动滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rightsList.isTouching) {
                    rightsList.autoScroll = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })

        // A second path re-enables auto-scroll when the list reports that a gesture has ended.
        rightsList.setActionOnGestureEnd {
            //允许继续自动滚动
            rightsList.autoScroll = true
        }

        binding.btnTryAndSubs.setText(R.string.hw_pay_now)
        // Registers this fragment as the plan container's callback.
        planListView.subscribePlantListCallback = this
    }

    companion object
}
