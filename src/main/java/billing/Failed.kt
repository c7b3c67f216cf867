/*
 * Wraps an exception as the failure case of SimpleIap.Result.
 */
package billing

import ai.cyvevia.video.hwpay.internal.SimpleIap

data class Failed(
    val exception: Exception
) : SimpleIap.Result
