/*
 * Coroutine body that restores the saved session, publishes its VIP info to
 * AccountSession.vipStateFlow, then applies the session's account headers.
 */
package app.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UpdateVipStateLambda : suspend (CoroutineScope) -> Unit {
    
    override suspend operator fun invoke(scope: CoroutineScope) {
        val vipState = AccountSession.restoreSession()
        AccountSession.vipStateFlow.update { vipState.vipInfo }
        AccountSession.applyAccountHeaders(vipState.accountInfo)
    }
}
