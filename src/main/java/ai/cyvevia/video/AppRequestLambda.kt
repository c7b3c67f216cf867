/*
 * Suspending callable that calls App.fetchRegion with the app, session id and listener; a null
 * sessionId makes invoke throw NullPointerException.
 */
package ai.cyvevia.video

import app.region.RegionBackupUrlStrategy

class AppRequestLambda(
    val app: App,
    val sessionId: String?,
    val listener: RegionBackupUrlStrategy
) {
    suspend operator fun invoke() {
        App.fetchRegion(app, sessionId!!, listener)
    }
}
