/*
 * Emits true when the user info carries a user id, and false when it or any enclosing value is
 * null.
 */
package ai.cyvevia.video.editor.preset

import app.account.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class UserNamePresenceCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        collector.emit(value.accountInfo?.data?.userId != null)
    }
}
