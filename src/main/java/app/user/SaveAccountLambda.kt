/*
 * Coroutine body that ignores its scope and saves the given account through the cache held by
 * AccountSession.
 */
package app.user

import app.account.AccountInfo
import kotlinx.coroutines.CoroutineScope

class SaveAccountLambda(
    private val account: AccountInfo
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        AccountSession.accountCache.saveAccount(account)
    }
}
