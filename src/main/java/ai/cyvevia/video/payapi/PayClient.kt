package ai.cyvevia.video.payapi

import android.app.Activity
import vip.purchase2.PayOutcome

interface PayClient<T> {

    val isAvailable: Boolean

    /**
     * Suspends until the payment flow launched from activity ends, then returns its outcome.
     */
    suspend fun pay(
        activity: Activity,
        payload: T
    ): PayOutcome

}
