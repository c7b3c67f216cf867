/*
 * Shows a list of VIP rights in a RecyclerView. Each row is inflated from layout_vip_right_item,
 * wrapped in VipRightItemViewHolder and filled by a private bind extension on the item. Binding
 * sets the text with its color and weight, tints a dot drawable in the same color, then shows at
 * most one of two labels: a rounded lime badge for New, or a coming-soon text. Callers fill the
 * public items list and then call one of the adapter's notify methods themselves, because the
 * adapter does not watch that list.
 */
package ai.cyvevia.video.vip.adapter

import ai.cyvevia.video.R
import ai.cyvevia.video.vip.model.VIPRightLabelType
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.vip.model.VipRightItem
import app.cyvevia.action.ColorPalette
import appcontext.AppContext

class VipRightListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 列表数据
    val items = ArrayList<VipRightItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates VipRightItemViewHolder; adding a
     * second view type would need its own branch here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VipRightItemViewHolder).run {
            val item = items[position]
            item.bind(this)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's root layout params are applied.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_vip_right_item,
            parent,
            false
        )
        return VipRightItemViewHolder(view)
    }


    private fun VipRightItem.bind(vh: VipRightItemViewHolder) {
        // The application instance, not the row's context, is used below for the drawable and
        // string lookups.
        val app = AppContext.getAppInstance()

        with(vh.binding) {
            // 文本与颜色
            rightText.text = rightTxt
            val color = displayColor
            rightText.setTextColor(color)
            // Both branches set a typeface, so a recycled row that was bold for an emphasized item
            // goes back to normal weight.
            rightText.typeface = if (needEmphasis) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

            // 点（用 drawable 以便着色），取不到 drawable 时不再继续绑定
            val dotRes = R.drawable.ic_vip_right_dot
            // This return leaves bind entirely, so the label section below also runs only when the
            // dot drawable loads.
            val dotDrawable = (if (dotRes == 0) null else AppCompatResources.getDrawable(app, dotRes)) ?: return
            dotDrawable.setTint(color)
            dotImage.setImageDrawable(dotDrawable)
        }
        // 标签显示
        when (labelType) {
            VIPRightLabelType.New -> {
                // A new GradientDrawable is built on every bind, with a 4 dp corner radius
                // converted to pixels.
                vh.binding.newSignText.background = GradientDrawable().apply {
                    setColor(ColorPalette.instance.limeAccent)
                    // 圆角
                    cornerRadius = ContextUtils.dpToPxFloat(4)
                }
                vh.binding.newSignText.text = ContextUtils.getStringRes(R.string.str_new, app)

                vh.binding.newSignText.visibility = View.VISIBLE
                vh.binding.comingSoonText.visibility = View.GONE
            }

            VIPRightLabelType.ComingSoon -> {
                // ComingSoon only switches visibility; its text and background come from the
                // layout.
                vh.binding.newSignText.visibility = View.GONE
                vh.binding.comingSoonText.visibility = View.VISIBLE
            }

            else -> {
                // Any other label type hides both views. Every branch sets both visibilities, so a
                // recycled row never shows a badge left from an earlier item.
                vh.binding.newSignText.visibility = View.GONE
                vh.binding.comingSoonText.visibility = View.GONE
            }
        }
    }
}
