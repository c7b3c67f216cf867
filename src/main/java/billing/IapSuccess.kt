package billing

import ai.cyvevia.video.hwpay.internal.SimpleIap

/**
 * Carries the result object of a store task that succeeded.
 */
data class IapSuccess(
    val value: Any?
) : SimpleIap.Result
