package curvepoint

import ai.cyvevia.video.payapi.model.DoubtfulOrder
import app.order.OrderRequest
import app.order.OrderStatusFetcher
import app.timeline2.EffectProperty
import app.video.util.VideoHelper
import android.graphics.PointF

/**
 * The helper that the activity graph makes with a kind: the curve-point helper of the transform
 * services (L, kind 2), of the editor view state (kind 2) and of the layer info processor (kind
 * 26), which its holders keep; and the purchase page's order repository (VipPurchaseViewModel,
 * kind 4), which asks the server for the status of a paid order.
 */
class CurvePointHelper(val kind: Int) {

    /**
     * Kind 2: the key frame of [property] at [time] rewritten (moved to [newTime], curve [type],
     * control points); null when no key frame sits at [time]. RemoveKeyFrameCoroutine's updater.
     */
    fun updateKeyframe(
        property: EffectProperty, time: Int, newTime: Int? = null, type: Int? = null,
        inCurvePoint: PointF? = null, outCurvePoint: PointF? = null,
    ): EffectProperty? = VideoHelper.moveCurveKeyframe(property, time, newTime, type, inCurvePoint, outCurvePoint)

    /** The server's status of [orderId] (null status when the server gives none or one unknown). */
    suspend fun queryOrder(orderId: String): DoubtfulOrder? =
        OrderStatusFetcher(OrderRequest(orderId)).produceStatus()
}
