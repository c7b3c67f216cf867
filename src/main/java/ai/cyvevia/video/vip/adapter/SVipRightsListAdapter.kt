/*
 * Feeds a list that looks endless. The item count is Int.MAX_VALUE, and each position maps into
 * rights by modulo. Each row gets a start margin of (screen width - sideMargin) / 2, a fixed
 * privilege dot and bold white text. A coming-soon tag shows only for ComingSoon items.
 */
package ai.cyvevia.video.vip.adapter

import convert.loadResourceInto
import app.vip.model.VipRightItem
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutVipRightItemBinding
import ai.cyvevia.video.vip.model.VIPRightLabelType
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils

class SVipRightsListAdapter : RecyclerView.Adapter<VipRightItemViewHolder>() {

    val textPaint = TextPaint().apply {
        textSize = ContextUtils.spToPx(16)
    }

    val rights = ArrayList<VipRightItem>()

    var sideMargin = 0

    override fun getItemCount(): Int {
        return Int.MAX_VALUE // RecyclerView 总的数据数量，用于循环
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipRightItemViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_vip_right_item, parent, false)
        val binding = LayoutVipRightItemBinding.bind(layoutView)

        return VipRightItemViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: VipRightItemViewHolder, position: Int) {
        // rights must be filled before binding: with an empty list, position % 0 throws
        // ArithmeticException. For example, with 5 rights, position 12 shows rights[2].
        val item = rights.getOrNull(position % rights.size) ?: return
        // Example: a screen 1080 px wide with sideMargin 600 gives a margin of 240. With
        // sideMargin at its default 0, the margin is half the screen width.
        val marginStart =
            (ContextUtils.getScreenSize(holder.itemView.context).width - sideMargin) / 2
        holder.binding.run {
            val lp = spacer.layoutParams as LinearLayout.LayoutParams
            lp.marginStart = marginStart
            spacer.layoutParams = lp

            dotImage.loadResourceInto(R.drawable.icon_svip_privilege)

            rightText.text = item.rightTxt
            rightText.setTextColor(Color.WHITE)
            rightText.typeface = Typeface.DEFAULT_BOLD

            comingSoonText.isVisible = item.labelType == VIPRightLabelType.ComingSoon
        }
    }
}
