/*
 * Pairs a product id with its SimpleIap type for IAP requests.
 */
package billing

import ai.cyvevia.video.hwpay.internal.SimpleIap

data class Product(val id: String, val type: SimpleIap.ProductType)
