/*
 * Collects values from a flow and applies them to UpgradeSVIPFragment, with the constructor's type
 * choosing the branch. With type 0 each value is a Triple of load result, page UI state and
 * selected product id. It sets the header and background, shows a skeleton, error layout or plan
 * list, and on success adds a gift cloud space right to the fragment's rights list. With any other
 * type each value is Unit and acts as a tick that scrolls the rights list a little while the
 * fragment's view is visible and auto-scroll is on.
 */
package ai.cyvevia.video.vip.fragment

import app.cyvevia.action.ColorPalette
import app.cyvevia.action.FailResult
import app.cyvevia.action.LoadingState
import app.cyvevia.action.Success
import app.cyvevia.action.ValueHolder
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import ai.cyvevia.video.vip.state.VipPageUiState
import android.view.View
import com.faltenreich.skeletonlayout.applySkeleton
import ai.cyvevia.video.home.widget.CloudSpaceView
import ai.cyvevia.video.vip.view.SubscribePlanContainerView
import ai.cyvevia.video.vip.view.VipRightListRecyclerView
import convert.coerceInInt
import convert.loadResourceInto
import app.io.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.vip.switchmap.VipPagerItem
import app.vip.model.ProductInfoWrapper
import app.vip.model.VipProductInfo
import app.vip.model.VipRightItem

@Suppress("UNCHECKED_CAST")
class UpgradeSVIPStateCollector(
    private val scope: CoroutineScope, private val fragment: UpgradeSVIPFragment, private val type: Int
) :
    FlowCollector<Any?> {
    override suspend fun emit(it: Any?) {
        when (type) {
            0 -> {
                // The first cast only checks that a Triple arrived, and the second gives its parts
                // their types without checking them.
                it as Triple<*, *, *>
                val (response, pageItem, selectId) = it as Triple<ValueHolder, VipPageUiState, String?>
                val pageState = pageItem.type
                fragment.binding.apply {
                    // The binding's field is cast to SubscribePlanContainerView to reach its
                    // skeleton, loading and adapter members.
                    val planContainer = planContainer as SubscribePlanContainerView
                    tvTitle.text = pageState.title
                    tvDesc.text = pageState.subtitle
                    root.setBackgroundColor(pageState.backgroundColor)
                    bgView.loadResourceInto(pageState.backgroundRes)

                    when (response) {
                        is LoadingState -> {
                            clContainer.visibility = View.INVISIBLE
                            layoutException.visibility = View.GONE
                            // Show the placeholder skeleton unless it is already showing
                            val skeleton = planContainer.skeleton
                            if (skeleton == null || !skeleton.isSkeleton()) {
                                // A single placeholder row of item_subscribe_placeholder is used
                                // here, and it is stored on planContainer so repeat LoadingState
                                // emissions find it.
                                val newSkeleton = planContainer.applySkeleton(
                                    R.layout.item_subscribe_placeholder,
                                    1,
                                    planContainer.skeletonConfig
                                )
                                newSkeleton.showSkeleton()
                                planContainer.skeleton = newSkeleton
                            }
                        }

                        is Success<*> -> {
                            planContainer.visibility = View.VISIBLE
                            clContainer.visibility = View.VISIBLE
                            layoutException.visibility = View.GONE
                            planContainer.cancelLoading()


                            val productList = response.value as List<VipProductInfo>
                            val productInfoList = productList.map {
                                ProductInfoWrapper(it, pageState, selectId == it.productId)
                            }
                            // The plan list is submitted before the rights change, and a product
                            // is marked selected when its id equals selectId.
                            planContainer.planAdapter.submitList(productInfoList.toMutableList())
                            // The gift size comes from the first product alone, so an empty list
                            // or a first product without giftSpace leaves the rights list
                            // unchanged.
                            val giftSpace = productInfoList.firstOrNull()?.productInfo?.giftSpace
                            if (giftSpace != null) {
                                // The base rights are copied from the last plan that buildPlans
                                // returns, so the inserted right stays out of that plan's own
                                // list.
                                val toMutableList = fragment.subscribePageViewModel.buildPlans().last().rightItemList
                                    .toMutableList()
                                // giftSpace is in megabytes, and multiplying by 1024L twice gives
                                // bytes as a Long, so 512 MB becomes 536,870,912 bytes before
                                // CloudSpaceView.formatSize renders it.
                                val vipRight = VipRightItem(
                                    rightTxt = String.format(
                                        fragment.getString(R.string.str_cloud_space_svip_desc),
                                        CloudSpaceView.formatSize(
                                            giftSpace * 1024L * 1024L
                                        )
                                    ),
                                    displayColor = ColorPalette.getPlainWhite(),
                                )
                                toMutableList.add(2.coerceInInt(0, toMutableList.lastIndex), vipRight)
                                // The extended copy is handed to the fragment to show.
                                fragment.updateRightList(toMutableList)
                            }
                        }

                        is FailResult -> {
                            // On failure the plan list and the purchase card are hidden but keep
                            // their space, the error layout shows, and the skeleton loading is
                            // cancelled.
                            planContainer.visibility = View.INVISIBLE
                            clContainer.visibility = View.INVISIBLE
                            layoutException.visibility = View.VISIBLE
                            planContainer.cancelLoading()
                        }
                    }
                }
            }

            else -> {
                // Other types receive Unit ticks, and the cast fails for any other value.
                it as Unit
                // Keeps the rights list scrolling while the page is visible
                if (fragment.view != null) {
                    // The view is read again into a local so that the null check and the
                    // visibility check see the same value.
                    val view = fragment.view
                    if (view != null && ViewLifecycleUtils.isViewVisible(view)) {
                        // Each tick scrolls the rights list 10 pixels down over 200 ms with the
                        // fragment's interpolator, but only while its autoScroll flag is set; the
                        // scrolling speed depends on how often ticks arrive.
                        if ((fragment.binding.rightsList as VipRightListRecyclerView).autoScroll) {
                            (fragment.binding.rightsList as VipRightListRecyclerView).smoothScrollBy(0, 10, fragment.scrollInterpolator, 200)
                        }
                    }
                }
            }
        }
    }
}
