package vip.purchase2

/** A purchase taken back into the account by a restore: [id] is the app's order id. */
data class RestoredPurchase(val id: String)
