/*
 * Shows the subscription plans as a vertical list and passes item clicks and item binding back out
 * through one callback. The view serves as its own adapter's listener and forwards each event to
 * subscribePlantListCallback; while that callback is null, events are dropped. setState turns a
 * successful product load into wrapped items that mark the selected plan. An optional skeleton
 * covers the list until cancelLoading removes it.
 */
package ai.cyvevia.video.vip.view

import app.cyvevia.action.ColorPalette
import app.vip.model.ProductInfoWrapper
import app.vip.model.VipProductInfo
import app.cyvevia.action.Success
import app.cyvevia.action.ValueHolder
import ai.cyvevia.video.vip.state.VipPageUiState

import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig

import ai.cyvevia.video.databinding.ItemSubscribePlanLayoutBinding
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.uiwidgetModule.layoutmanager.NoScrollLinearLayoutManager
import com.faltenreich.skeletonlayout.SkeletonLayout

class SubscribePlanContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), SubscribePlanListAdapter.ISubscribePlantList {

    /**
     * Assigned from outside the class; cancelLoading reveals the real list and releases this
     * reference.
     */
    var skeleton: Skeleton? = null

    private val adapter = SubscribePlanListAdapter(this)

    val planAdapter: SubscribePlanListAdapter get() = adapter

    var subscribePlantListCallback: SubscribePlanLisCallback? = null

    /**
     * These are the loading mask settings: white at 10% alpha for the mask and 20% for the
     * shimmer, with the other values left at the library defaults.
     */
    val skeletonConfig = SkeletonConfig(
        maskColor = ColorPalette.colorFromHex("FFFFFF", 0.1f),
        maskCornerRadius = SkeletonLayout.DEFAULT_MASK_CORNER_RADIUS,
        showShimmer = SkeletonLayout.DEFAULT_SHIMMER_SHOW,
        shimmerColor = ColorPalette.colorFromHex("FFFFFF", 0.2f),
        shimmerDurationInMillis = SkeletonLayout.DEFAULT_SHIMMER_DURATION_IN_MILLIS,
        shimmerDirection = SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
        shimmerAngle = SkeletonLayout.DEFAULT_SHIMMER_ANGLE,
    )

    init {
        layoutManager = NoScrollLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With no item animator, resubmitting the list after a selection change updates the rows
        // without change animations.
        itemAnimator = null
        addItemDecoration(SimpleSpaceItemDecoration(top = 8.dpToPx()))
        setAdapter(adapter)
    }

    override fun onPlanClick(productInfo: ProductInfoWrapper?) {
        subscribePlantListCallback?.onPlanSelected(productInfo)
    }

    override fun bind(itemViewBinding: ItemSubscribePlanLayoutBinding, productInfo: ProductInfoWrapper?) {
        subscribePlantListCallback?.onPlanBound(itemViewBinding, productInfo)
    }
	
	/**
	 * The reference is cleared only while the skeleton shows. Otherwise it is kept.
	 */
	fun cancelLoading() {
        skeleton?.let {
            if (it.isSkeleton()) {
                skeleton?.showOriginal()
                skeleton = null
            }
        }
    }

    /**
     * Shows the loaded plans of [state] (the products' load state, the page tab and the selected
     * product id), each marked selected when its id is the selected one; while loading or after a
     * failure the list is left as it is.
     */
    fun setState(state: Triple<ValueHolder, VipPageUiState?, String?>) {
        val (response, page, selectId) = state
        if (response !is Success<*> || page == null) return
        @Suppress("UNCHECKED_CAST")
        val products = response.data as List<VipProductInfo>
        // A null selectId marks no item, and duplicate product ids would all be marked selected.
        adapter.submitList(products.map { ProductInfoWrapper(it, page.type, selectId == it.productId) })
    }

    fun getProductListSize(): Int {
        // Returns the size of the last submitted list, which is 0 before setState first succeeds.
        return adapter.currentList.size
    }

    interface SubscribePlanLisCallback {
        fun onPlanSelected(productInfo: ProductInfoWrapper?)

        fun onPlanBound(itemViewBinding: ItemSubscribePlanLayoutBinding, productInfo: ProductInfoWrapper?)
    }
}
