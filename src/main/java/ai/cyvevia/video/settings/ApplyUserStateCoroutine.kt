/*
 * Pushes one UserInfoUiState onto the settings fragment's views: the account rows that need a
 * login, the header avatar and name, and the VIP badge. It writes view properties directly, so it
 * must run on the main thread each time a new state arrives.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.user.model.VipStatus
import android.view.View
import com.bumptech.glide.Glide
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.user.AccountSession
import user.state.UserInfoUiState

fun applyUserState(fragment: SettingFragment, userState: UserInfoUiState) {

        fragment.binding.logoutItem.visibility = if (userState.isLogin) View.VISIBLE else View.GONE
        fragment.binding.destroyAccountItem.visibility = if (userState.isLogin) View.VISIBLE else View.GONE
        // The bind row appears only for a logged-in user without a mobile number; null and an
        // empty string both count as no number.
        fragment.binding.bindAccountItem.visibility =
            if (userState.isLogin && userState.userMobile.isNullOrEmpty()) View.VISIBLE else View.GONE
        fragment.binding.accountTitle.visibility = View.VISIBLE
        if (!userState.isLogin) {
            fragment.binding.userAvatar.setImageResource(R.drawable.icon_avatar_default)
            fragment.binding.userName.text = ContextUtils.getStringRes(R.string.str_login_now,fragment.requireContext())
            fragment.binding.userVip.setImageResource(R.drawable.ic_vip_default)
        } else {
            // A null or empty avatar skips loading, so the view keeps whatever image it already
            // shows; a load that fails falls back to the default avatar.
            userState.userAvatar?.takeIf { it.isNotEmpty() }?.let {
                Glide.with(fragment.binding.userAvatar).load(it)
                    .placeholder(R.drawable.icon_avatar_default).error(R.drawable.icon_avatar_default)
                    .into(fragment.binding.userAvatar)
            }
            // A null name shows as blank text.
            fragment.binding.userName.text = userState.userName ?: ""
        }
        // The badge is set here for every state, so this choice decides what the user sees: the
        // session's VIP check wins, and vipStatus picks the icon only when that check is false.
        fragment.binding.userVip.setImageResource(
            if (AccountSession.isVip()) {
                // 根据语言区分SVIP图标
                if(ContextUtils.isChineseLanguage(fragment.requireContext()))R.drawable.icon_svip_cn else R.drawable.icon_svip_en
            }else {
                // Any status not listed, such as DEFAULT, gets the default badge.
                when (userState.vipStatus) {
                    VipStatus.MONTH -> R.drawable.ic_vip_monthly

                    VipStatus.YEAR -> R.drawable.ic_vip_yearly

                    VipStatus.FOREVER -> R.drawable.ic_vip_forever

                    VipStatus.OPERATION -> R.drawable.ic_vip_active

                    else -> R.drawable.ic_vip_default
                }
            })
}
