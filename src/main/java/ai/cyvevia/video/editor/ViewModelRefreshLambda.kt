/*
 * When user info arrives, clears the view model's effect state only while the account VIP flag is
 * active.
 */
package ai.cyvevia.video.editor

import app.account.UserInfo
import app.user.AccountSession

class ViewModelRefreshLambda(val viewModel: EditorViewModel) : suspend (UserInfo) -> Unit {
    override suspend fun invoke(p1: UserInfo) {
        if (AccountSession.isVipActive) {
            viewModel.clearEffectState()
        }
    }
}
