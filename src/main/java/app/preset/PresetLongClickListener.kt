/*
 * Handles a long press on a preset row by passing the row's adapter position, root view and item
 * to the adapter's header listener.
 */
package app.preset

import ai.cyvevia.video.databinding.ItemPresetBinding
import ai.cyvevia.video.editor.preset.view.presetlist.PresetAdapter
import android.view.View

class PresetLongClickListener(
    private val presetAdapter: PresetAdapter,
    private val viewHolder: PresetAdapter.PresetViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        viewHolder.binding.run {
            presetAdapter.headerListener?.invoke(
                viewHolder.bindingAdapterPosition,
                root,
                presetAdapter.items[viewHolder.bindingAdapterPosition]
            )
            // Stops parent views from intercepting the touches that follow. Returning true
            // consumes the long press.
            root.requestDisallowInterceptTouchEvent(true)
        }
        return true
    }
}
