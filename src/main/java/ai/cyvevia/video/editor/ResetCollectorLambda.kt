/*
 * Refreshes the account session each time run is called.
 */
package ai.cyvevia.video.editor

import app.user.AccountSession

class ResetCollectorLambda {
    suspend fun run() {
        AccountSession.refresh()
    }
}
