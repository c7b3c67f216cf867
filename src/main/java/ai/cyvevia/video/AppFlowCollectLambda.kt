/*
 * Suspending callable: invoke collects AccountSession.accountStateFlow, passing every value to a
 * DispatchingCollector built with 2, the app and the listener, and suspends for as long as
 * collection runs.
 */
package ai.cyvevia.video

import app.region.RegionBackupUrlStrategy
import app.sync.DispatchingCollector
import app.user.AccountSession

class AppFlowCollectLambda(
    val app: App,
    val listener: RegionBackupUrlStrategy
) {
    suspend operator fun invoke() {
        AccountSession.accountStateFlow.collect(DispatchingCollector(2, app, listener))
    }
}
