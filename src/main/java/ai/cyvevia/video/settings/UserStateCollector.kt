package ai.cyvevia.video.settings

import ai.cyvevia.video.user.model.VipStatus
import kotlinx.coroutines.flow.FlowCollector
import app.account.UserInfo
import user.state.UserInfoUiState

/**
 * Maps each UserInfo to one UserInfoUiState and forwards it, so downstream receives exactly one
 * state per upstream value.
 */
class UserStateCollector(@JvmField val downstream: FlowCollector<UserInfoUiState>) :
    FlowCollector<UserInfo> {

    override suspend fun emit(value: UserInfo) {
        // Logged in means a user id is present. A missing account, data or id all count as logged
        // out. When the VIP has expired, the status falls back to VipStatus.DEFAULT.
        downstream.emit(
            UserInfoUiState(
                vipStatus = if (value.vipInfo.isUnexpired()) value.vipInfo.state
                    else VipStatus.DEFAULT,
                isLogin = value.accountInfo?.data?.userId != null,
                userName = value.accountInfo?.data?.nickname,
                userMobile = value.accountInfo?.data?.mobile,
                userAvatar = value.accountInfo?.data?.avatar
            )
        )
    }
}
