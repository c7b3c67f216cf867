package app.flow.error

import ai.cyvevia.video.hwpay.internal.SimpleIap
import kotlinx.coroutines.flow.first

/**
 * Suspends on the store's purchase results and returns the first one that arrives.
 */
class ObserveRestoreLambda(
    val owner: HuaweiPayClient,
) {
    suspend operator fun invoke(): SimpleIap.Result = owner.hmsApi.resultFlow.first()
}
