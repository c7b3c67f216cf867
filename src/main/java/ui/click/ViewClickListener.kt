/*
 * Routes clicks from several list adapters, view holders and a dialog through one
 * View.OnClickListener. The kind number picks the branch and fixes how source and params are cast.
 * Kinds 0 to 4 cover an HSL colour row, effect parameter selection, typed entry of a range value,
 * a cloud project row and a local project row. Any other kind is read as a project option in a
 * dialog. A source or params of the wrong type for its kind throws ClassCastException on click.
 */
package ui.click

import ai.cyvevia.video.databinding.ItemEffectParamRangeBinding
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLParamColorListAdapter
import ai.cyvevia.video.editor.text.view.ParamsInputType
import ai.cyvevia.video.home.widget.cloud.CloudProjectListAdapter
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.home.widget.project.ProjectListOptionDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.ruler.EffectParamBaseHolder
import app.editor.ruler.EffectParamHolder
import app.effects.ColorItem
import app.effects.EffectPropertyUI
import app.project.rename.ProjectOption
import app.project.state.ProjectOverview
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import us.renbenix.cyvevia.repository.project.ProjectCallback

/**
 * Shared click listener; [kind] selects which handler runs and how [source] and [params] are read.
 */
class ViewClickListener(
    val kind: Int,
    val source: Any?,
    val params: Any?
) : View.OnClickListener {

    /**
     * The view type is ignored; project rows always get kind 4.
     */
    constructor(
        source: ProjectListAdapter,
        viewType: Int,
        data: ProjectOverview
    ) : this(4, source, data)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = source as HSLParamColorListAdapter.ColorListVH
                val data = params as ColorItem
                val pos = holder.absoluteAdapterPosition
                // A null handler makes the click do nothing; the position goes through the
                // two-argument invoke at the end of this file.
                val clickHandler = holder.clickHandler
                clickHandler?.invoke(data, pos)
            }
            1 -> {
                val holder = source as EffectParamHolder
                val item = params as EffectPropertyUI
                holder.host.onParamSelected(item, holder)
            }
            2 -> {
                val holder = source as EffectParamBaseHolder
                val item = params as EffectPropertyUI
                // Assumes the holder was bound with the range layout; the value text shown now
                // seeds the numeric input.
                val binding = (holder.binding as ItemEffectParamRangeBinding).valueText
                val input = ParamsInputLayer(
                    holder.itemView.context,
                    ParamsInputConfig(
                        binding.text.toString(),
                        ParamsInputType.Number
                    )
                )
                input.show(ProjectCallback(2, holder, item))
            }
            3 -> {
                val adapter = source as CloudProjectListAdapter
                val item = params as View
                // The row position comes from the clicked view's layout params, and a null item at
                // that position ends the click.
                val position = (item.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
                val data = adapter.peek(position) ?: return
                adapter.listener.onProjectSelected(data)
            }
            4 -> {
                val adapter = source as ProjectListAdapter
                val data = params as ProjectOverview
                adapter.actionListener.onProjectClick(data)
            }
            else -> {
                val dialog = source as ProjectListOptionDialog
                val data = params as ProjectOption
                // With no action listener set the click does nothing; the dialog's own data goes
                // along with the chosen option.
                dialog.actionListener?.onItemAction(data, dialog.data)
            }
        }
    }
}

/** A colour row's handler called with the row's position, which it does not need. */
private operator fun ((ColorItem) -> Unit).invoke(item: ColorItem, position: Int) = invoke(item)
