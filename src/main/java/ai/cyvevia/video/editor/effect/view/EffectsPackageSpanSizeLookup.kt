package ai.cyvevia.video.editor.effect.view

import androidx.recyclerview.widget.GridLayoutManager

class EffectsPackageSpanSizeLookup(val view: EffectsPackageListView) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Full-row items must return the grid's column count; every other view type takes one cell.
     */
    override fun getSpanSize(position: Int): Int {
        val adapter = view.adapter
        val type = adapter.getItemViewType(position)
        // Items of view type 2 take the whole row of the 4-column grid.
        return if (type == 2) {
            4
        } else {
            1
        }
    }
}
