/*
 * Wraps a single product id string in its own type.
 */
package vip.purchase2

class ProductId(
    val productId: String,
)
