/*
 * Wraps the exception in Failed and sends it on the manager's channel.
 */
package app.flow.error

import ai.cyvevia.video.hwpay.HWPayBridgeActivity
import billing.Failed

class SendErrorLambda(private val activity: HWPayBridgeActivity, private val error: Exception) {
    suspend operator fun invoke() {
        activity.manager.channel.send(Failed(error))
    }
}
