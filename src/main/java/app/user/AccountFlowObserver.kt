/*
 * Watches the shared account and VIP flow; each new value cancels any pending VIP expiry check and
 * starts a new one.
 */
package app.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class AccountFlowObserver : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val accountUseCase = AccountSession.sharedAccountUseCase
        accountUseCase.collectLatest {
            VipStatusDetector.detectVip(it.vipInfo)
        }
    }
}
