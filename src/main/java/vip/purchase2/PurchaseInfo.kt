/*
 * Pairs a payment channel with an order id, with data-class equality and copy.
 */
package vip.purchase2

import ai.cyvevia.video.payapi.PayChannel

data class PurchaseInfo(val payChannel: PayChannel, val orderId: String)
