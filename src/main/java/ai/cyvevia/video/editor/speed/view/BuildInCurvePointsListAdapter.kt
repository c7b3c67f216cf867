/*
 * A ListAdapter that renders each BuildInCurvePointsItem as a labelled, rounded chip and diffs
 * lists with CurvePointDiffCallback. onBindViewHolder picks the label from the item's speed type.
 * It paints the selected chip dark with light text, and the other chips white with a faint
 * outline. Each view holder reports a click as its absolute adapter position to the optional
 * onItemClick from the constructor, and the caller maps that position back to an item.
 */
package ai.cyvevia.video.editor.speed.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemBuildInCurvePointsBinding
import appcontext.appContext
import app.cyvevia.action.ColorPalette
import colors.nearBlack
import colors.plain
import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat as pxF
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx as pxInt
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as resStr
import speed.BuildInCurvePointsItem

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BuildInCurvePointsListAdapter(private val onItemClick: ((Int) -> Unit)? = null) :
    ListAdapter<BuildInCurvePointsItem, RecyclerView.ViewHolder>(CurvePointDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBuildInCurvePointsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Every holder gets the same onItemClick; when it is null, taps do nothing.
        return BuildInCurvePointsVH(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val isChecked = item.selected
        (holder as BuildInCurvePointsVH).binding.apply {
            // This when is an expression over the enum with no else branch. Adding a
            // BuiltinCurveSpeedType entry therefore stops compilation until that entry gets a
            // label here.
            tvName.text = when (item.speedType) {
                BuiltinCurveSpeedType.CUSTOM -> R.string.create_project_custom_ratio
                BuiltinCurveSpeedType.HERO -> R.string.str_curve_hero
                BuiltinCurveSpeedType.MONTAGE -> R.string.str_curve_montage
                BuiltinCurveSpeedType.BULLET_TIME -> R.string.str_curve_bullet
                BuiltinCurveSpeedType.JUMP -> R.string.str_curve_jump
                BuiltinCurveSpeedType.CROSS -> R.string.str_curve_cross
            }.resStr(appContext())
            tvName.setTextColor(if (isChecked) ColorPalette.plain() else ColorPalette.nearBlack())
            // A fresh drawable is built on every bind, so a recycled holder never keeps the
            // previous item's selected or unselected style; both styles share the 12dp corners.
            root.background = GradientDrawable().apply {
                if (isChecked) {
                    setColor(ColorPalette.nearBlack())
                } else {
                    setStroke(1.pxInt(), ColorPalette.hexRGB("000000", 0.06f))
                    setColor(ColorPalette.hexRGB("FFFFFF", 1f))
                }
                cornerRadius = 12.pxF()
            }
        }
    }



    inner class BuildInCurvePointsVH(
        val binding: ItemBuildInCurvePointsBinding, private val clickListener: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // The holder registers itself once, at creation, and looks up its position only when
            // clicked, so a recycled holder reports the item it currently shows.
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // -1 means the holder has no position (removed, or the adapter is mid-update), so the
            // click is dropped instead of handing a bad index to the currentList lookup.
            if (absoluteAdapterPosition != -1) {
                clickListener?.invoke(absoluteAdapterPosition)
            }
        }
    }

}
