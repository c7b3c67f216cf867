/*
 * A PayClient taking ChannelPurchase payloads, plus a suspending query of purchase records and a
 * filter mapping them to RestoredPurchase.
 */
package ai.cyvevia.video.payapi

import vip.purchase2.ChannelPurchase
import vip.purchase2.PurchaseRecord
import vip.purchase2.RestoredPurchase

interface InAppPurchaseClient : PayClient<ChannelPurchase> {

    suspend fun queryPurchases(): Collection<PurchaseRecord>

    fun filterPurchases(purchases: List<PurchaseRecord>): List<RestoredPurchase>

}
