/*
 * Shows the editor's function entries as rows of icon and label, binding each through FunctionVH
 * and passing row taps to the click handler given to the constructor. Binding also sends a SHOW
 * event to EventReporter for each function type that has a panel id, and shownActions remembers
 * which types were already reported by this adapter instance. Rows are diffed by DIFF_CALLBACK,
 * which treats entries of the same type as the same row.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.databinding.ItemFunctionEntryBinding
import ai.cyvevia.video.editor.FunctionEntry
import ai.cyvevia.video.editor.FunctionType
import app.collect.EventReporter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import convert.loadResourceInto

class FunctionListAdapter(
    private val clickHandler: (FunctionEntry) -> Unit
) :
    ListAdapter<FunctionEntry, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    inner class FunctionVH(
        view: View,
        val callback: (FunctionEntry) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        val binding: ItemFunctionEntryBinding = ItemFunctionEntryBinding.bind(view)
    }

    /**
     * putIfAbsent returns null only the first time a type is added, so each type is reported at
     * most once per adapter, however often its row is rebound or scrolled back into view.
     */
    private val shownActions = mutableMapOf<FunctionType, Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_function_entry, parent, false)
        return FunctionVH(itemView, clickHandler)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val vh = holder as FunctionVH
        vh.binding.let { holder ->
            holder.tvName.setText(item.nameId)
            holder.ivIcon.setBackgroundResource(item.drawableId)
            holder.ivFunctionClock.isVisible = false
            // Both branches set the VIP sign's visibility because holders are recycled: a sign
            // left visible by a VIP entry would otherwise show on a plain one.
            if ((item.isVip)) {
                holder.ivVipSign.let { it ->
                    it.isVisible = true
                    it.loadResourceInto(R.drawable.icon_edit_function_vip_sign)
                }
            } else {
                holder.ivVipSign.isVisible = false
            }
            // The listener is replaced on each bind so it captures the entry now at this position,
            // not the one the holder was first bound to.
            vh.itemView.setOnClickListener {
                vh.callback(item)
            }
        }

        item.type.let {
            when (it) {
                // PARTICLE maps to null, so the ?.let below skips it and no SHOW event is sent for
                // that type.
                FunctionType.PARTICLE -> null
                FunctionType.EFFECT -> GenEditPanel.SubElementId.FX
                FunctionType.MUSIC -> GenEditPanel.SubElementId.MUSIC
                FunctionType.TEXT -> GenEditPanel.SubElementId.TEXT
                FunctionType.MEDIA -> GenEditPanel.SubElementId.MATERIALS
                FunctionType.SHAPE -> GenEditPanel.SubElementId.SHAPE
                FunctionType.EMPTY_OBJECT -> GenEditPanel.SubElementId.NULL_OBJECT
                FunctionType.CAMERA -> GenEditPanel.SubElementId.CAMERA
                FunctionType.MATERIAL -> GenEditPanel.SubElementId.OVERLAY
                FunctionType.SOUND_EFFECT -> GenEditPanel.SubElementId.SOUND
            }?.let {
                if (shownActions.putIfAbsent(item.type, true) == null) {
                    EventReporter.report(
                        GenEditPanelAction.EditPanelActionData(
                            "edit_panel",
                            it.value,
                            null,
                            null,
                            null,
                            GenEditPanel.Action.SHOW.value
                        ),
                        "edit_panel_action"
                    )
                }
            }
        }
    }

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FunctionEntry>() {

            override fun areItemsTheSame(
                oldItem: FunctionEntry,
                newItem: FunctionEntry
            ): Boolean {
                // Identity is the type alone, so two entries with the same type count as one row,
                // and a changed name or icon for that type becomes an in-place update decided by
                // areContentsTheSame.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(
                oldItem: FunctionEntry,
                newItem: FunctionEntry
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
