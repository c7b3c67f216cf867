package ai.cyvevia.video.editor.speed.view

import speed.BuiltInCurvePointsItem

import androidx.recyclerview.widget.DiffUtil

class CurvePointDiffCallback :
    DiffUtil.ItemCallback<BuiltInCurvePointsItem>() {

    override fun areItemsTheSame(
        oldItem: BuiltInCurvePointsItem,
        newItem: BuiltInCurvePointsItem
    ): Boolean {
        // Identity is itemId alone, so an item whose other fields change is rebound in place
        // rather than removed and reinserted.
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(
        oldItem: BuiltInCurvePointsItem, newItem: BuiltInCurvePointsItem
    ): Boolean {
        return oldItem == newItem
    }

}
