package vipproduct

/** The id and name of an offered product. */
data class VipProductItem(val productId: String, val name: String)
