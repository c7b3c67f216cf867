package vip.purchase2

/** An owned store purchase whose receipt the server verified: [id] is the app's order id. */
data class PurchaseRecord(val id: String)
