package ai.cyvevia.video.payapi

import android.app.Activity

interface PayClient<T> {

    val isAvailable: Boolean

    /**
     * Suspends until the payment flow launched from activity ends, then returns a Boolean result.
     */
    suspend fun pay(
        activity: Activity,
        payload: T
    ): Boolean

}
