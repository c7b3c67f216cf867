/*
 * Immutable snapshot of login state, VIP status and optional profile fields for UI.
 */
package user.state

import ai.cyvevia.video.user.model.VipStatus

data class UserInfoUiState(
    val vipStatus: VipStatus,
    val isLogin: Boolean,
    val userName: String?,
    val userMobile: String?,
    val userAvatar: String?
)
