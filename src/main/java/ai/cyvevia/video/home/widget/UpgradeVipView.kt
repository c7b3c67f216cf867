/*
 * Shows an upgrade prompt only to users who are not VIP. setState must be called for the view to
 * look right, because the background, icon, arrow tint and text are applied there and not in init.
 * For a non-VIP user, it picks one of two messages by whether the VIP stage is EXPIRED.
 */
package ai.cyvevia.video.home.widget

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutUpgradeVipBinding
import ai.cyvevia.video.user.model.VipStage
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.VipInfo
import com.renbenix.cyvevia.util.extensions.ContextUtils

class UpgradeVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: LayoutUpgradeVipBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_upgrade_vip, this)

        binding = LayoutUpgradeVipBinding.bind(this)
    }

    fun setState(vipInfo: VipInfo) {
        // A VIP user only gets GONE, which also frees the layout space; the background and text
        // from an earlier call stay in place for the next time the view is shown.
        if (vipInfo.isVip()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            this.background = GradientDrawable().apply {
                val cornerRadius = ContextUtils.dpToPxFloat(14)
                // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so only the bottom corners are rounded.
                cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                colors = intArrayOf(
                    Color.parseColor("#ffab40ff"),
                    Color.parseColor("#ff9638e0")
                )
            }

            val iconDrawableId = R.drawable.ic_upgrade_vip
            val arrowColor = R.color.white
            // Any stage other than EXPIRED gets the purchase text, and an expired stage gets the
            // SVIP text.
            val providerTextResId = if (vipInfo.stage != VipStage.EXPIRED) {
                R.string.str_purchase_vip_get_cloud_space
            } else {
                R.string.str_become_svip_get_cloud_space
            }
            val textColor = R.color.white

            binding.ivVip.setImageResource(iconDrawableId)
            binding.ivArrow.imageTintList = ColorStateList.valueOf(context.getColor(arrowColor))
            binding.tvVip.setText(providerTextResId)
            binding.tvVip.setTextColor(context.getColor(textColor))
        }
    }
}
