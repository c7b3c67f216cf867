/*
 * Starts a payment for one product and returns the outcome from the client. A third-party client
 * gets a plain request of id and name. An in-app client gets a channel purchase, which uses the
 * store's own product id and a billing type chosen by channel.
 */
package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.payapi.InAppPurchaseClient
import ai.cyvevia.video.payapi.PayChannel
import ai.cyvevia.video.payapi.PayClient
import ai.cyvevia.video.payapi.ThirdPartyPay
import ai.cyvevia.video.payapi.model.ProductType
import android.app.Activity
import vip.purchase2.ChannelPurchase
import vip.purchase2.PayOutcome
import vip.purchase2.PayRequest
import app.vip.model.VipProductInfo

/** Initiates the payment request based on the client type (third-party or in-app). */
class PayRequestLambda(
        private val payClient: PayClient,
        private val activity: Activity,
        private val productId: String,
        private val productName: String,
        private val product: VipProductInfo,
        private val channel: PayChannel,
        private val productType: ProductType,
        private val flag: Boolean
) {
    suspend operator fun invoke(): PayOutcome {
        return when (payClient) {
            is ThirdPartyPay -> {
                payClient.pay(activity, PayRequest(productId, productName))
            }
            is InAppPurchaseClient -> {
                // A permanent SVIP product on HUAWEI is billed as consumable. For example, HUAWEI
                // with a permanent product gives CONSUMABLE, while any other channel or product
                // keeps productType.
                val billingType =
                        if (channel == PayChannel.HUAWEI && product.isSvipPermanent()) {
                            ProductType.CONSUMABLE
                        } else {
                            productType
                        }
                // The app's productId is sent as sign, and product.channelProductId is the id the
                // store bills.
                payClient.pay(
                        activity,
                        ChannelPurchase(
                                sign = productId,
                                title = productName,
                                productId = product.channelProductId,
                                productType = billingType
                        )
                )
            }
        }
    }
}
