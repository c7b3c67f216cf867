/*
 * Collects values from a flow and applies them to DefaultSubscribeFragment's views, with the
 * constructor's type choosing how each value is read. With type 0 the value is a ValueHolder whose
 * Success carries the product list; the yearly SVIP and VIP gift cloud space become extra rights
 * on the pages, and the pager gets a new PagerVipRightsAdapter while keeping its current page.
 * With any other type the value is a Triple of load result, page UI state and selected product id.
 * That Triple drives the header, the plan list's skeleton, error and content states, and the
 * purchase button's text and colors.
 */
package ai.cyvevia.video.vip.fragment

import app.cyvevia.action.ColorPalette
import app.cyvevia.action.FailResult
import app.cyvevia.action.LoadingState
import app.cyvevia.action.Success
import app.cyvevia.action.ValueHolder
import ai.cyvevia.video.R
import ai.cyvevia.video.vip.adapter.PagerVipRightsAdapter
import ai.cyvevia.video.vip.model.ProductInfo.Grade
import ai.cyvevia.video.vip.model.ProductInfo.SubscribePeriod
import ai.cyvevia.video.vip.state.SvipState
import ai.cyvevia.video.vip.state.VipPageUiState
import ai.cyvevia.video.vip.state.VipState
import android.view.View
import catalog.asVipList
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.faltenreich.skeletonlayout.applySkeleton
import convert.loadResourceInto
import appcontext.AppContext as ContextProvider
import app.io.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.vip.model.ProductInfoWrapper
import app.vip.model.VipProductInfo
import app.vip.model.VipRightItem
import app.vip.subscribe.PurchaseButtonTextInfo

/**
 * The unchecked casts below rely on each flow emitting the shape its type expects; a value of any
 * other shape fails with ClassCastException at the cast.
 */
@Suppress("UNCHECKED_CAST")
class DefaultSubscribeFragmentCollector(
    private val scope: CoroutineScope, private val fragment: DefaultSubscribeFragment, private val type: Int
) :
    FlowCollector<Any?> {
    override suspend fun emit(it: Any?) {
        when (type) {
            0 -> {
                val response = it as ValueHolder
                when (response) {
                    is LoadingState -> {}
                    is Success<*> -> {
                        // Only Success is handled in this branch, so LoadingState and FailResult
                        // leave the pager as it is; the list's elements are not checked by the
                        // cast.
                        val productList = response.value as List<VipProductInfo>
                        // Takes the first product that is both SVIP grade and yearly; the result
                        // is null when there is no such product or it carries no gift, and then
                        // page 0 gets no extra right.
                        val yearSvipGiftCloudSpace = productList.filter {
                            it.grade == Grade.SVIP && it.subscribePeriod == SubscribePeriod.YEAR
                        }.firstOrNull()?.giftSpace
                        // The VIP counterpart is the first yearly product in the list returned by
                        // asVipList, and its gift feeds every page after the first.
                        val yearVipGiftCloudSpace = productList.asVipList().firstOrNull { it.isYearPeriod() }?.giftSpace

                        val pageItemList = fragment.subscribePageViewModel.value

                        // toMutableList and copy leave the view model's page items untouched, so
                        // repeated emissions start from the same rights and do not stack cloud
                        // space entries; mapIndexed keeps the page order.
                        val pageRightsList = pageItemList.mapIndexed { index, pageItem ->
                            val toMutableList = pageItem.rightItemList.toMutableList()
                            // The cloud space right goes in front of the first non-emphasized right
                            val insertIndex = pageItem.rightItemList.indexOfFirst { !it.needEmphasis }.coerceAtLeast(0)
                            // When every right is emphasized or the list is empty, indexOfFirst
                            // gives -1 and coerceAtLeast(0) puts the new right at the front; with
                            // emphasis flags true, true, false the index is 2.
                            if (index == 0) {
                                if (yearSvipGiftCloudSpace != null) {
                                    // giftSpace is in megabytes and the Long multiplier keeps the
                                    // byte count from overflowing Int: 2048 MB gives 2,147,483,648
                                    // bytes, one past Int.MAX_VALUE.
                                    val ONE_MB = 1024 * 1024L
                                    // convertByteToUpSizeString receives 1024 and the byte count,
                                    // and its text fills the format argument of the SVIP
                                    // description string.
                                    val foreverTitle = String.format(
                                        fragment.getString(R.string.str_cloud_space_svip_desc),
                                        FileUtils.convertByteToUpSizeString(
                                            1024, yearSvipGiftCloudSpace * ONE_MB
                                        )
                                    )
                                    // The SVIP page's right uses the purple accent at 8 sp, unlike
                                    // the white 12 sp right on the VIP pages.
                                    val vipRight = VipRightItem(
                                        leftText = foreverTitle,
                                        leftTextColor = ColorPalette.getPurpleAccent(),
                                        leftTextSizeSp = 8
                                    )
                                    toMutableList.add(insertIndex, vipRight)
                                    pageItem.copy(rightItemList = toMutableList)
                                } else {
                                    // Without a yearly SVIP gift the first page passes through
                                    // unchanged.
                                    pageItem
                                }
                            } else {
                                // Every page after index 0 receives the same VIP cloud space
                                // right.
                                if (yearVipGiftCloudSpace != null) {
                                    val filterTitle = String.format(
                                        fragment.getString(R.string.str_cloud_space_vip_desc),
                                        FileUtils.convertByteToUpSizeString(
                                            1024,
                                            yearVipGiftCloudSpace * 1024L * 1024L
                                        )
                                    )
                                    val vipRight = VipRightItem(
                                        leftText = filterTitle,
                                        leftTextColor = ColorPalette.getPlainWhite(),
                                        leftTextSizeSp = 12
                                    )
                                    toMutableList.add(insertIndex, vipRight)
                                    pageItem.copy(rightItemList = toMutableList)
                                } else {
                                    pageItem
                                }
                            }
                        }

                        // The position is read before the adapter is replaced so the user stays on
                        // the same page afterwards; false jumps there without a smooth scroll.
                        val currentItem = fragment.binding.vpRights.currentItem

                        val vipPagerAdapter = PagerVipRightsAdapter(pageRightsList).also {
                            // The new adapter is also stored on the fragment, replacing any
                            // earlier one.
                            fragment.vipPagerAdapter = it
                        }

                        fragment.binding.vpRights.adapter = vipPagerAdapter
                        fragment.binding.vpRights.setCurrentItem(currentItem, false)
                    }

                    is FailResult -> {

                    }
                }
            }

            else -> {
                // Other types expect a Triple of load result, page UI state and the selected
                // product id, which may be null.
                val (response, pageItem, selectId) = it as Triple<ValueHolder, VipPageUiState, String?>
                val pageState = pageItem.type
                fragment.binding.apply {
                    // Header text, background color and background image come from the page state
                    // on every emission, whatever the load result.
                    tvTitle.text = pageState.title
                    tvDesc.text = pageState.subtitle
                    root.setBackgroundColor(pageState.backgroundColor)
                    bgView.loadResourceInto(pageState.backgroundRes)
                    // Identity check against the SVIP singleton: SVIP gets the green card with
                    // dark text, and any other state the purple card with white text. The Success
                    // branch may recolor these from the selected product's page type.
                    if (pageState == SvipState.INSTANCE) {
                        clContainer.setBackgroundResource(R.drawable.bg_round_rect_16_green_gradient)
                        tvPurchaseTitle.setTextColor(ColorPalette.getDarkText())
                        tvPurchaseSubtitle.setTextColor(ColorPalette.colorOf("1A1A1A", 0.6f))
                    } else {
                        clContainer.setBackgroundResource(R.drawable.bg_round_rect_16_purple_gradient)
                        tvPurchaseTitle.setTextColor(ColorPalette.getPlainWhite())
                        tvPurchaseSubtitle.setTextColor(ColorPalette.colorOf("FFFFFF", 0.6f))
                    }

                    when (response) {
                        is LoadingState -> {
                            // INVISIBLE keeps the purchase card's space in the layout while plans
                            // load, whereas the error layout is removed from it.
                            clContainer.visibility = View.INVISIBLE
                            layoutException.visibility = View.GONE
                            // Show the placeholder skeleton unless it is already showing
                            val skeleton = planContainer.skeleton
                            if (skeleton == null || !skeleton.isSkeleton()) {
                                // Two placeholder rows of item_subscribe_placeholder are laid out
                                // with the container's skeleton config, and the skeleton is kept
                                // on planContainer so the check above finds it on later
                                // LoadingState emissions.
                                val newSkeleton = planContainer.applySkeleton(
                                    R.layout.item_subscribe_placeholder,
                                    2,
                                    planContainer.skeletonConfig
                                )
                                newSkeleton.showSkeleton()
                                planContainer.skeleton = newSkeleton
                            }
                        }

                        is FailResult -> {
                            // On failure both the plan list and the purchase card are hidden but
                            // keep their space, and the error layout appears. The skeleton loading
                            // is cancelled before the fragment is told that loading finished.
                            planContainer.visibility = View.INVISIBLE
                            clContainer.visibility = View.INVISIBLE
                            layoutException.visibility = View.VISIBLE
                            planContainer.cancelLoading()
                            fragment.onPlanLoadFinished()
                        }

                        is Success<*> -> {
                            // The fragment is told that loading finished before the views switch
                            // from skeleton to content.
                            fragment.onPlanLoadFinished()
                            planContainer.visibility = View.VISIBLE
                            clContainer.visibility = View.VISIBLE
                            layoutException.visibility = View.GONE
                            planContainer.cancelLoading()

                            val productList = response.value as List<VipProductInfo>
                            // Each product is wrapped with the page state and a flag set when its
                            // id equals selectId, and the first flagged wrapper decides the
                            // purchase button.
                            val productInfoList = productList.map {
                                ProductInfoWrapper(it, pageState, selectId == it.productId)
                            }
                            val selectedProduct = productInfoList.firstOrNull { it.isSelected }
                            // When nothing is selected the button texts and colors stay as they
                            // were, but the plan list is still submitted below.
                            if (selectedProduct != null) {
                                val context = ContextProvider.getContext()
                                if (selectedProduct.productInfo.isForever()) {
                                    PurchaseButtonTextInfo(
                                        ContextUtils.getString(R.string.str_become_svip_forever, context),
                                        null
                                    )
                                } else {
                                    PurchaseButtonTextInfo(ContextUtils.getString(R.string.str_vip_subs, context), null)
                                }
                                // Only non-forever products get the cancel-any-time subtitle, and
                                // a forever product gets null here.
                                val subtitle = if (!selectedProduct.productInfo.isForever()) {
                                    ContextUtils.getString(R.string.str_cancel_any_time, context)
                                } else {
                                    null
                                }
                                // The button title is always the pay-now string, so the selected
                                // product changes only the subtitle.
                                val buttonText = PurchaseButtonTextInfo(context.getString(R.string.hw_pay_now), subtitle)
                                val subtitleText = buttonText.subtitle
                                // Without a subtitle the button shows a single line of text
                                val singleLine = subtitleText.isNullOrEmpty()
                                // A forever product has a null subtitle, so only tvPurchase shows
                                // and carries the title. A subscription whose cancel string is
                                // non-empty uses the two-line title and subtitle views instead.
                                tvPurchaseTitle.visibility = if (!singleLine) View.VISIBLE else View.GONE
                                tvPurchaseSubtitle.visibility = if (!singleLine) View.VISIBLE else View.GONE
                                tvPurchase.visibility = if (singleLine) View.VISIBLE else View.GONE
                                val title = buttonText.title
                                if (singleLine) {
                                    tvPurchase.text = title
                                } else {
                                    tvPurchaseTitle.text = title
                                    tvPurchaseSubtitle.text = subtitleText
                                }
                                // Text colors follow the selected product's page type: VIP gets
                                // white and any other type dark text. tvPurchase uses full alpha
                                // and the subtitle 0.6.
                                if (selectedProduct.pageType == VipState.INSTANCE) {
                                    tvPurchaseTitle.setTextColor(ColorPalette.getPlainWhite())
                                    tvPurchaseSubtitle.setTextColor(ColorPalette.colorOf("FFFFFF", 0.6f))
                                    tvPurchase.setTextColor(ColorPalette.colorOf("FFFFFF", 1.0f))
                                } else {
                                    tvPurchaseTitle.setTextColor(ColorPalette.getDarkText())
                                    tvPurchaseSubtitle.setTextColor(ColorPalette.colorOf("1A1A1A", 0.6f))
                                    tvPurchase.setTextColor(ColorPalette.colorOf("1A1A1A", 1.0f))
                                }
                            }
                            // A fresh mutable copy is submitted on each emission, so the adapter
                            // always receives a new list instance.
                            planContainer.planAdapter.submitList(productInfoList.toMutableList())
                        }
                    }
                }
            }
        }
    }
}
