/*
 * Pairs a product id with its tracking id, compared by value.
 */
package app.vip.model

data class VipTrackInfo(
    val productId: String,
    val trackId: String,
)
