/*
 * Coroutine body that flattens a VipInfo into one '&'-separated string and stores it through the
 * VIP state cache held by AccountSession.
 */
package app.user

import androidx.datastore.preferences.core.edit
import app.account.VipInfo
import kotlinx.coroutines.CoroutineScope

class SaveVipStateLambda(
    private val vipState: VipInfo
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        val stateManager = AccountSession.vipStateCache
        // Field order is state, save time in epoch milliseconds, expire time, grade, stage, so the
        // record also carries when it was written.
        val value = buildString {
            append(vipState.state.value)
            append("&")
            append(System.currentTimeMillis())
            append("&")
            append(vipState.expire.time)
            append("&")
            append(vipState.grade.value)
            append("&")
            append(vipState.stage.value)
        }
        with(stateManager) {
            app.dataStore.edit(SetVipStateEdit(stateManager, value))
        }
    }
}
