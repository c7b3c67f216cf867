/*
 * Resumes HuaweiPayClient.queryPurchases. It stores the incoming result, sets the top bit of
 * label, and calls queryPurchases again with this continuation.
 */
package app.flow.error

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation : ContinuationImpl {
    var client: HuaweiPayClient? = null
    var result: Any? = null
    var label: Int = 0
    val outer: HuaweiPayClient
    constructor(outer: HuaweiPayClient, completion: ContinuationImpl?) : super(completion) {
        this.outer = outer
    }

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return this.outer.queryPurchases(this)
    }
}
