/*
 * Binds each VipPagerItem to one pager page: a styled grade label, a looping vertical list of
 * right items, and an icon. The inner list is set up the first time a holder is bound. Later binds
 * of a recycled holder reuse its VipRightListAdapter and only swap its items.
 */
package ai.cyvevia.video.vip.adapter

import convert.loadResourceInto
import app.vip.switchmap.VipPagerItem
import ai.cyvevia.video.databinding.LayoutVipRightPagerBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.uiwidgetModule.LooperLayoutManager
import com.renbenix.cyvevia.util.extensions.ContextUtils

class PagerVipRightsAdapter(val dataList: List<VipPagerItem>) :
    RecyclerView.Adapter<PagerVipRightsViewHolder>() {

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerVipRightsViewHolder {
        val binding = LayoutVipRightPagerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PagerVipRightsViewHolder(binding)
    }


    override fun onBindViewHolder(holder: PagerVipRightsViewHolder, position: Int) {
        val item = dataList[position]
        holder.binding.run {
            txtVipGradeLabel.setBackgroundResource(item.labelBgRes)
            txtVipGradeLabel.setTextColor(item.labelTextColor)
            txtVipGradeLabel.text = item.labelText

            // A recycled holder already has its adapter, layout manager and decoration. Setting
            // them up again would add a second BottomSpacingDecoration.
            if (holder.binding.rvVipRights.adapter == null) {
                val adapter = VipRightListAdapter().apply {
                    items.clear()
                    items.addAll(item.rightItemList)
                    notifyDataSetChanged()
                }
                val space = ContextUtils.dpToPx(20)
                holder.binding.rvVipRights.run {
                    addItemDecoration(BottomSpacingDecoration(space))
                    // isLooping true makes the list cycle. The layout manager spacing and the
                    // decoration share the same 20 dp value in pixels.
                    val manager = LooperLayoutManager(context).apply {
                        isLooping = true
                        spacing = space
                        orientation = RecyclerView.VERTICAL
                    }
                    this.adapter = adapter
                    layoutManager = manager
                }
            } else {
                (holder.binding.rvVipRights.adapter as? VipRightListAdapter)?.apply {
                    items.clear()
                    items.addAll(item.rightItemList)
                    notifyDataSetChanged()
                }
            }

            ivRightsIcon.loadResourceInto(item.rightsBgIcon)
        }
    }
}
