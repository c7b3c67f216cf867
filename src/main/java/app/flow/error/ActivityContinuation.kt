/*
 * Holds the suspended state of HuaweiPayClient.pay. On resumption it stores the incoming result,
 * sets the top bit of label, and re-enters pay with null arguments and itself as continuation.
 */
package app.flow.error

import android.app.Activity

import kotlin.coroutines.jvm.internal.ContinuationImpl

import vip.purchase2.ChannelPurchase

class ActivityContinuation : ContinuationImpl {
    var client: HuaweiPayClient? = null
    var activity: Activity? = null
    var request: ChannelPurchase? = null
    var result: Any? = null
    var label: Int = 0
    val owner: HuaweiPayClient
    constructor(owner: HuaweiPayClient, completion: ContinuationImpl?) : super(completion) {
        this.owner = owner
    }

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return this.owner.pay(null, null, this)
    }
}
