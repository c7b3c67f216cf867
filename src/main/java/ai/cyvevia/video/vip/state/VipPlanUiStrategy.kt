/*
 * Supplies VipStateUIStrategy values for a non-forever plan, choosing monthly resources when mode
 * is 0 and yearly ones for any other value. Each property is a getter, so strings and colors are
 * read from the activity at each access rather than cached. Only stateText, the gradient colors,
 * the title image and the icon differ between modes; every other member returns the same value for
 * both.
 */
package ai.cyvevia.video.vip.state

import ai.cyvevia.video.R
import android.graphics.Color
import android.view.View
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils

// 非永久的时候，分monthly和yearly 两个
class VipPlanUiStrategy(
    private val activity: VipStateActivity,
    private val mode: Int // 0 为月订阅，其他为年订阅
) : VipStateUIStrategy {

    override val stateText: String
        get() = when (mode) {
            // Mode 0 picks the monthly label; any other value, such as 1 or -1, falls through to
            // yearly.
            0 -> activity.getString(R.string.str_vip_monthly_state)
            else -> activity.getString(R.string.str_vip_yearly_state)
        }

    /**
     * Inserts vipName into the learn-about format string; the resource is the same whichever mode
     * is set.
     */
    override fun formatLearnAbout(vipName: String): String = when (mode) {
        0 -> activity.getString(R.string.str_svip_learn_about, vipName)
        else -> activity.getString(R.string.str_svip_learn_about, vipName)
    }

    override val isCardVisible: Boolean
        get() = when (mode) {
            0 -> true
            else -> true
        }
    override val isBadgeVisible: Boolean
        get() = when (mode) {
            0 -> true
            else -> true
        }

    override val primaryColor: Int
        get() = when (mode) {
            0 -> activity.getColor(color.color_first_level)
            else -> activity.getColor(color.color_first_level)
        }

    override val secondaryColor: Int
        get() = when (mode) {
            0 -> activity.getColor(color.color_first_level_40)
            else -> activity.getColor(color.color_first_level_40)
        }

    override val textColor: Int
        get() = when (mode) {
            0 -> Color.WHITE
            else -> Color.WHITE
        }

    override val buttonTextColor: Int
        get() = when (mode) {
            0 -> ContextUtils.dpToPx(96)
            else -> ContextUtils.dpToPx(96)
        }

    /**
     * Top and bottom gradients come from separate monthly and yearly color resources, so the two
     * plans differ in card gradient.
     */
    override val gradientTopColor: Int
        get() = when (mode) {
            0 -> activity.getColor(color.color_vip_monthly_gradient_top)
            else -> activity.getColor(color.color_vip_yearly_gradient_top)
        }

    override val gradientBottomColor: Int
        get() = when (mode) {
            0 -> activity.getColor(color.color_vip_monthly_gradient_bottom)
            else -> activity.getColor(color.color_vip_yearly_gradient_bottom)
        }

    override val backgroundRes: Int
        get() = when (mode) {
            0 -> R.drawable.bg_12_radius_stroke_1dp
            else -> R.drawable.bg_12_radius_stroke_1dp
        }

    override val titleImageRes: Int
        get() = when (mode) {
            0 -> R.drawable.icon_vip_monthly_text
            else -> R.drawable.icon_vip_yearly_text
        }

    /**
     * No header view is supplied in either mode, so callers must handle null.
     */
    override val headerView: View?
        get() = when (mode) {
            0 -> null
            else -> null
        }

    /**
     * The icon follows the same mode split as the title image.
     */
    override val iconRes: Int
        get() = when (mode) {
            0 -> R.drawable.icon_vip_monthly
            else -> R.drawable.icon_vip_yearly
        }

}
