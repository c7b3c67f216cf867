package ai.cyvevia.video.editor.speed.view

import speed.BuildInCurvePointsItem

import androidx.recyclerview.widget.DiffUtil

class CurvePointDiffCallback :
    DiffUtil.ItemCallback<BuildInCurvePointsItem>() {

    override fun areItemsTheSame(
        oldItem: BuildInCurvePointsItem,
        newItem: BuildInCurvePointsItem
    ): Boolean {
        // Identity is id alone, so an item whose other fields change is rebound in place
        // rather than removed and reinserted.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: BuildInCurvePointsItem, newItem: BuildInCurvePointsItem
    ): Boolean {
        return oldItem == newItem
    }

}
