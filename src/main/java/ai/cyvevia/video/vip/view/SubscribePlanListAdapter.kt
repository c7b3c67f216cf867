/*
 * Shows the subscribe plans as a diffed list. ListAdapter compares new plans with DIFF, which
 * matches them by product id. Each bind is handed to the listener, which fills the item binding
 * itself, and clicks go back to the same listener.
 */
package ai.cyvevia.video.vip.view

import ai.cyvevia.video.databinding.ItemSubscribePlanLayoutBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.vip.model.ProductInfoWrapper

/**
 * The plans of the subscribe page, one item each; [listener] fills each item and hears its clicks.
 */
class SubscribePlanListAdapter(private val listener: ISubscribePlantList) :
    ListAdapter<ProductInfoWrapper, SubscribePlanListAdapter.PlanViewHolder>(DIFF) {

    /**
     * Both callbacks accept null. onPlanClick gets null when the item no longer has a position in
     * the current list.
     */
    interface ISubscribePlantList {
        fun onPlanClick(productInfo: ProductInfoWrapper?)

        fun bind(itemViewBinding: ItemSubscribePlanLayoutBinding, productInfo: ProductInfoWrapper?)
    }

    class PlanViewHolder(val binding: ItemSubscribePlanLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val holder = PlanViewHolder(ItemSubscribePlanLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // The item is read at click time, so a click after the list changed picks the current plan.
        holder.itemView.setOnClickListener {
            // When the holder is detached or its item was removed, bindingAdapterPosition is -1.
            // getOrNull(-1) then yields null instead of throwing.
            listener.onPlanClick(currentList.getOrNull(holder.bindingAdapterPosition))
        }
        return holder
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        listener.bind(holder.binding, getItem(position))
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ProductInfoWrapper>() {
            // Rows with the same product id count as one item, so a changed plan with the same id
            // is shown as a change rather than a removal and an insertion.
            override fun areItemsTheSame(oldItem: ProductInfoWrapper, newItem: ProductInfoWrapper) =
                oldItem.productInfo.productId == newItem.productInfo.productId

            // Contents compare with ProductInfoWrapper's equals; any difference rebinds the row.
            override fun areContentsTheSame(oldItem: ProductInfoWrapper, newItem: ProductInfoWrapper) = oldItem == newItem
        }
    }
}
