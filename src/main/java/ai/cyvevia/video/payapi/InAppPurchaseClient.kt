package ai.cyvevia.video.payapi

import vip.purchase2.ChannelPurchase

/**
 * A PayClient taking a ChannelPurchase payload that can also query and filter existing purchases.
 */
interface InAppPurchaseClient : PayClient<ChannelPurchase> {

    suspend fun queryPurchases(): List<ChannelPurchase>

    fun filterPurchases(purchases: ArrayList<ChannelPurchase>): ArrayList<ChannelPurchase>

}
