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
import binding.viewBindingOf
import clicks.setDebouncedClickListener
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import subscribe.ProductUIItem

@AndroidEntryPoint
class UpgradeSVIPFragment : BaseSubscribeFragment(R.layout.fragment_upgrade_svip) {

    private val binding by viewBindingOf(FragmentUpgradeSvipBinding::bind)

    private val titleBinding by viewBindingOf(LayoutSubscribeTitleBinding::bind)

    private lateinit var rightListAdapter: SVipRightsListAdapter

    private val interpolator = LinearInterpolator()

    /**
     * 更新权益列表内容
     */
    private fun updateRightList(rightList: List<ProductUIItem>) {
        //清除内容间距
        while (binding.rightsRecyclerView.itemDecorationCount > 0) {
            // Each decoration captures its own rightList, so older ones are removed first or their
            // offsets would stack on every update.
            binding.rightsRecyclerView.removeItemDecorationAt(0)
        }

        binding.rightsRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val curIndex = parent.getChildAdapterPosition(view)
                val max = rightList.size
                // Positions wrap every rightList.size items, so the last item of each round gets
                // 20dp below it. With 5 rights, positions 4, 9 and 14 get it. NO_POSITION (-1)
                // gives -1 and gets none.
                if (curIndex % max == max - 1) {
                    outRect.bottom = 20.dpToPx()
                }
            }
        })

        //计算最长内容的宽度, 加上边距后作为列表的边距
        rightListAdapter.run {
            // The side margin is the widest right's text plus 24dp. A widest text of 200px at
            // density 2 gives 200 + 48 = 248.
            var maxWidth = rightList.asSequence().map { it.paintWidth() }.max()
            maxWidth += 24.dpToPx()
            sideMargin = maxWidth
            this.rights.clear()
            this.rights.addAll(rightList)
            notifyDataSetChanged()
        }
    }

    override fun onPlanSelected(productUIItem: ProductUIItem) {
        binding.planListView.getProductListSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 取消上一次的加载, 重新加载套餐
        subscribePageViewModel.run {
            fetchJob?.cancel()
            // The earlier load is cancelled first, so a recreated view never leaves two loads
            // running.
            fetchJob = viewModelScope.launch {
                loadPlans()
            }
        }
    }

    override val rootLayout: ConstraintLayout
        get() = binding.contentLayout

    override val titleBinding2: LayoutSubscribeTitleBinding
        get() = titleBinding

    override fun initClickListeners() {
        super.initClickListeners()
        binding.freeTrialButton.setOnClickListener {
            if (safetyCheckAccess()) {
                FreeTrialPayDialog.show(childFragmentManager)
            }
        }

        // Taps within 600ms are dropped, and nothing opens while no plan is checked.
        binding.payButton.setDebouncedClickListener(600L) {
            val productItem = binding.planListView.getCheckedPlan() ?: return@setDebouncedClickListener
            openSubscribeFunnel(requireActivity(), productItem)
        }
    }

    override fun initObserver() {
        super.initObserver()
        val accessState = purchaseViewModel.accessState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and it restarts after each
            // return to that state.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                accessState.collect { state ->
                    handleAccessState(state)
                }
            }
        }

        val planState = subscribePageViewModel.state
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the first plan's rights are shown.
                planState.collect { plans ->
                    updateRightList(plans.first().rightItemList)
                }
            }
        }
    }

    override fun inflateLinkSection(maximumLimitResId: View) {
        super.inflateLinkSection(maximumLimitResId)
        // updateRightList reads rightListAdapter, so it must not run before this assignment.
        rightListAdapter = SVipRightsListAdapter()
        binding.rightsRecyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = rightListAdapter
            // This fills the list from buildPlans at once, before the state flow emits.
            updateRightList(subscribePageViewModel.buildPlans().first().rightItemList)
        }

        binding.rightsRecyclerView.setAutoScroll(true) //设置自动滚动
        binding.rightsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //抬起手指的时候, 允许自动滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !binding.rightsRecyclerView.isTouching) {
                    binding.rightsRecyclerView.setAutoScroll(true)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })

        binding.rightsRecyclerView.setActionOnGestureEnd {
            //允许继续自动滚动
            binding.rightsRecyclerView.setAutoScroll(true)
        }

        binding.payButton.setText(R.string.hw_pay_now)
        binding.planListView.setSubscribePlantListCallback(this)
    }

    companion object
}
