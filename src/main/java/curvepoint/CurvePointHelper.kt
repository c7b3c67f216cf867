package curvepoint

import ai.cyvevia.video.payapi.model.DoubtfulOrder
import app.order.OrderRequest
import app.order.OrderStatusFetcher

/**
 * The helper that the activity graph makes with a kind: the curve-point helper of the transform
 * services (L, kind 2), of the editor view state (kind 2) and of the layer info processor (kind
 * 26), which its holders keep; and the purchase page's order repository (VipPurchaseViewModel,
 * kind 4), which asks the server for the status of a paid order.
 */
class CurvePointHelper(val kind: Int) {

    /** The server's status of [orderId] (null status when the server gives none or one unknown). */
    suspend fun queryOrder(orderId: String): DoubtfulOrder? =
        OrderStatusFetcher(OrderRequest(orderId)).produceStatus()
}
