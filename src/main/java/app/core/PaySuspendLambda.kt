/*
 * Runs an Alipay payment for the given order string when invoked as a suspend function of a
 * coroutine scope, then copies the status, result and memo entries from the returned map into a
 * new PayResult.
 */
package app.core

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.CoroutineScope

class PaySuspendLambda(val activity: Activity, val orderInfo: String) : suspend (CoroutineScope) -> PayResult {
    override suspend fun invoke(scope: CoroutineScope): PayResult {
        val payTask: PayTask = PayTask(activity)
        // The second argument is passed as true; the returned map is read only after payV2
        // returns.
        val result: MutableMap<String, String?> = payTask.payV2(orderInfo, true)
        val payResult: PayResult = PayResult()
        // Keys other than the three are skipped, and a missing key leaves that field as
        // PayResult() set it.
        for (key in result.keys) {
            when (key) {
                "resultStatus" -> payResult.resultStatus = result.get(key)
                "result" -> payResult.result = result.get(key)
                "memo" -> payResult.memo = result.get(key)
                else -> {
                    continue
                }
            }
        }
        return payResult
    }
}
