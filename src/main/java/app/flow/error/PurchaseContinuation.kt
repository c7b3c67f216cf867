/*
 * Holds the suspended state of HuaweiPayClient.reportReceipt. Resuming records the result, sets
 * label's top bit, and calls reportReceipt again with null arguments and this continuation.
 */
package app.flow.error

import com.huawei.hms.iap.entity.PurchaseResultInfo

import kotlin.coroutines.jvm.internal.ContinuationImpl

class PurchaseContinuation : ContinuationImpl {
    var purchaseInfo: PurchaseResultInfo? = null
    var result: Any? = null
    var label: Int = 0
    val outer: HuaweiPayClient
    constructor(outer: HuaweiPayClient, completion: ContinuationImpl?) : super(completion) {
        this.outer = outer
    }

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return HuaweiPayClient.reportReceipt(this.outer, null, null, this)
    }
}
