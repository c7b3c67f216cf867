package ai.cyvevia.video.login.usecase

import app.user.AccountSession
import kotlinx.coroutines.coroutineScope

/** Account queries shared by the login and redeem flows. */
object AuthService {
    /**
     * The free-export balance: the signed-in account's stored count, or the server's when
     * forceUpdate is set or nothing is stored (a failed request gives 0).
     */
    suspend fun getFreeExportCount(forceUpdate: Boolean): Int {
        val stored = AccountSession.account?.exportCountForFree
        if (!forceUpdate && stored != null) return stored
        return coroutineScope { ExportCountFetcher()(this) }
    }
}
