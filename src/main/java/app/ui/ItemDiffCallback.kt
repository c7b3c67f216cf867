/*
 * Lets DiffUtil match products by productId and treat a row as unchanged only when the wrappers
 * are equal, so a changed field rebinds the row without moving it.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil
import app.vip.model.ProductInfoWrapper

class ItemDiffCallback : DiffUtil.ItemCallback<ProductInfoWrapper>() {
    override fun areItemsTheSame(oldItem: ProductInfoWrapper, newItem: ProductInfoWrapper): Boolean {
        return oldItem.productInfo.productId == newItem.productInfo.productId
    }

    override fun areContentsTheSame(oldItem: ProductInfoWrapper, newItem: ProductInfoWrapper): Boolean {
        return oldItem == newItem
    }
}
