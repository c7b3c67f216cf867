package ai.cyvevia.video.editor

import app.account.UserInfo
import kotlinx.coroutines.flow.FlowCollector
import app.user.AccountSession

class DebugStateCollector(var fragment: EditorFragment) : FlowCollector<UserInfo> {
	 override suspend fun emit(value: UserInfo) {
		// The emitted UserInfo is ignored; VIP status is read from AccountSession instead.
		if(AccountSession.isVipActive()){
            // Only reads the lazy value, which initializes it
            fragment.loadingLazy.value
        }
    }
}
