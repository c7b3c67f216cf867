/*
 * Passes an activity result on to the bridge activity's manager: the returned Intent goes through
 * only for RESULT_OK, and any other code passes null instead.
 */
package app.flow.error

import ai.cyvevia.video.hwpay.HWPayBridgeActivity
import android.app.Activity
import android.content.Intent

class HandleActivityResultLambda(private val resultCode: Int, private val activity: HWPayBridgeActivity, private val data: Intent?) {
    suspend operator fun invoke() {
        if (resultCode == Activity.RESULT_OK) {
            activity.manager.handlePurchaseResult(data)
        } else {
            activity.manager.handlePurchaseResult(null)
        }
    }
}
