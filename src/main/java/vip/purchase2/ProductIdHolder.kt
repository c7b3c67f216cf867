/*
 * Holds a product id string, taking a product type at construction.
 */
package vip.purchase2

import ai.cyvevia.video.payapi.model.ProductType

class ProductIdHolder(
    val productId: String,
    productType: ProductType
)
