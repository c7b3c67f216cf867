package ai.cyvevia.video.settings

import app.account.UserInfo
import kotlinx.coroutines.flow.FlowCollector
import user.state.UserInfoUiState

/** MultiBranchFlow's branch 16 (SettingViewModel's login state): each UserInfo as its UserInfoUiState ([UserStateCollector]). */
class SettingsStateCollector(downstream: FlowCollector<UserInfoUiState>) :
    FlowCollector<UserInfo> by UserStateCollector(downstream)
