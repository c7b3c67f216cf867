package ai.cyvevia.video.vip.view

import app.cyvevia.action.ColorPalette
import app.vip.model.ProductInfoWrapper

import shimmer.ShimmerConfig

import ai.cyvevia.video.databinding.ItemSubscribePlanLayoutBinding
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.uiwidgetModule.layoutmanager.NoScrollLinearLayoutManager
import com.faltenreich.skeletonlayout.SkeletonLayout

/**
 * Vertical plan list that does not scroll. Plan clicks and item binding are forwarded to
 * subscribePlantListCallback.
 */
class SubscribePlanContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), SubscribePlanListAdapter.ISubscribePlantList {

    private var loadingFuture: L? = null

    private val adapter = SubscribePlanListAdapter(this)

    var subscribePlantListCallback: SubscribePlanLisCallback? = null

    private val shimmerConfig = ShimmerConfig(
        color = ColorPalette.colorFromHex("FFFFFF", 0.1f),
        corners = SkeletonLayout.DEFAULT_MASK_CORNER_RADIUS,
        highLightColor = ColorPalette.colorFromHex("FFFFFF", 0.2f),
        direction = SkeletonLayout.DEFAULT_SHIMMER_DIRECTION
    )

    init {
        layoutManager = NoScrollLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Without an item animator, list updates are applied without change animations.
        itemAnimator = null
        // Adds 8dp of space above each item.
        addItemDecoration(SimpleSpaceItemDecoration(top = 8.dpToPx()))
        setAdapter(adapter)
    }

    /**
     * Does nothing while no callback is set.
     */
    override fun onPlanClick(productInfo: ProductInfoWrapper?) {
        subscribePlantListCallback?.onPlanSelected(productInfo)
    }

    /**
     * Item content is filled in by the callback. With no callback set, the item view stays
     * unbound.
     */
    override fun bind(itemViewBinding: ItemSubscribePlanLayoutBinding, productInfo: ProductInfoWrapper?) {
        subscribePlantListCallback?.onPlanBound(itemViewBinding, productInfo)
    }
	
	/**
	 * The reference is cleared only when V() returns true. Otherwise loadingFuture is kept.
	 */
	fun cancelLoading() {
        loadingFuture?.let {
            if (it.V()) {
                loadingFuture?.X()
                loadingFuture = null
            }
        }
    }

    /**
     * Returns the number of items the adapter currently holds.
     */
    fun getProductListSize(): Int {
        return adapter.currentList.size
    }

    interface SubscribePlanLisCallback {
        fun onPlanSelected(productInfo: ProductInfoWrapper?)

        fun onPlanBound(itemViewBinding: ItemSubscribePlanLayoutBinding, productInfo: ProductInfoWrapper?)
    }
}
