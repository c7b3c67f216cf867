/*
 * Wraps the Huawei receipt report call in a cold flow that emits the returned order id, or null
 * when the response is null.
 */
package app.flow.error

import ai.video.cyvevia.api.order.data.ReportHuaweiReceiptData
import api.ApiHolder
import kotlinx.coroutines.flow.flow

class ReportReceiptFlowLambda(
    private val data: ReportHuaweiReceiptData
) {
    /**
     * Because the flow is cold, each collection sends the request again, which is what lets retry
     * in reportReceipt repeat it.
     */
    val flow = flow<String?> {
        emit(ApiHolder.orderApi.reportHuaweiReceipt(data)?.orderId)
    }
}
