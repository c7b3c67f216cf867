/*
 * Tells DiffUtil how to compare LayerFunctionItem entries: identity decides whether two entries
 * are the same item, and equals decides whether its contents changed.
 */
package app.editor.ui

import ai.cyvevia.video.editor.LayerFunctionItem
import androidx.recyclerview.widget.DiffUtil

class EditorItemDiffCallback : DiffUtil.ItemCallback<LayerFunctionItem>() {

    override fun areItemsTheSame(
        oldItem: LayerFunctionItem,
        newItem: LayerFunctionItem
    ): Boolean {
        // A new instance that is equal to an old one still counts as a different item.
        return oldItem === newItem
    }

    override fun areContentsTheSame(
        oldItem: LayerFunctionItem,
        newItem: LayerFunctionItem
    ): Boolean {
        return oldItem == newItem
    }
}
