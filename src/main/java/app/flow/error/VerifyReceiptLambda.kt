package app.flow.error

import ai.cyvevia.datastore.TaggedFlow
import ai.cyvevia.video.payapi.model.Order
import ai.cyvevia.video.payapi.model.ValidOrder
import ai.cyvevia.video.paycommon.RestoreData
import ai.video.cyvevia.api.order.data.HuaweiReceiptData

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import app.model.value.OrderStatusPoller

/**
 * Returns the order id when the status poll reports VERIFIED, and null otherwise.
 */
class VerifyReceiptLambda(
    val owner: HuaweiPayClient,
    val orderId: String,
    val productId: String,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(o: Any?, continuation: Continuation<*>?): Continuation<*> {
        return VerifyReceiptLambda(owner, orderId, productId, continuation as Continuation<Any?>?)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as CoroutineScope, o1 as Continuation<*>) as VerifyReceiptLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = COROUTINE_SUSPENDED
        var result: Any? = result
        when (label) {
            0 -> {
                kotlin.a_2.b(result)
                val store = owner.restoreStore
                val taggedTokenFlow = TaggedFlow(store.restoreFlow(), orderId, 10)
                label = 1
                result = kotlinx.coroutines.flow.i_2.p(taggedTokenFlow, this)
                if (result === suspended) return suspended
            }
            1 -> kotlin.a_2.b(result)
            2 -> kotlin.a_2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // label is still 1 after the restore read, whether it completed at once or by resume. A
        // resume at label 2 goes straight to the order check.
        if (label == 1) {
            // Missing restore data leaves purchasePlan and productId empty. The third field is
            // this lambda's own productId.
            val data = result as RestoreData?
            val paymentStatusData = HuaweiReceiptData(
                data?.purchasePlan ?: "",
                data?.productId ?: "",
                productId
            )
            label = 2
            result = OrderStatusPoller(HuaweiReceiptStatusProducer(paymentStatusData)).awaitOrderStatus(this)
            if (result === suspended) return suspended
        }
        // A null order or any status other than VERIFIED yields null.
        val order = result as ValidOrder?
        return if (order != null && order.status == Order.Status.VERIFIED) order.orderId else null
    }
}
