package vipproduct

/** The id of an offered product and the name it is tracked under (its track id). */
data class VipProductItem(val productId: String, val name: String)
