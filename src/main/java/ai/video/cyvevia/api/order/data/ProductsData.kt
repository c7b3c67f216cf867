/*
 * Describes the product catalogue response as nested immutable data classes: a list of plans, each
 * plan holding its products and a begin/end period, and each product holding a price. Each @Json
 * name maps one JSON key to one property. Two levels both use the JSON key "items": once for the
 * plan list and once for a plan's products. So the Kotlin property names plans and products differ
 * from the JSON.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsData(
    @Json(name = "items")
    val plans: List<Plan>
) {
    /**
     * Every property here is non-null and has no default, so a plan missing any of its four keys
     * cannot be built.
     */
    @JsonClass(generateAdapter = true)
    data class Plan(
        @Json(name = "id")
        val id: String,
        @Json(name = "items")
        val products: List<ProductItem>,
        @Json(name = "name")
        val name: String,
        @Json(name = "period")
        val period: Period
    ) {
        /**
         * Only the nested Price has optional parts; every field here must be present.
         * validDuration reuses the Period shape, so it carries the same begin and end pair as the
         * plan's own period.
         */
        @JsonClass(generateAdapter = true)
        data class ProductItem(
            @Json(name = "categoryId")
            val categoryId: String,
            @Json(name = "purchasePlan")
            val purchasePlan: String,
            @Json(name = "continuousSub")
            val continuousSub: Boolean,
            @Json(name = "freeTrial")
            val freeTrial: Boolean,
            @Json(name = "subscribeType")
            val subscribeType: String,
            @Json(name = "grade")
            val grade: String,
            @Json(name = "giftSpace")
            val giftSpace: Int,
            @Json(name = "id")
            val id: String,
            @Json(name = "name")
            val name: String,
            @Json(name = "platform")
            val platform: List<String>,
            @Json(name = "price")
            val price: Price,
            @Json(name = "priority")
            val priority: Int,
            @Json(name = "trackId")
            val trackId: String,
            @Json(name = "validDuration")
            val validDuration: Period
        ) {
            /**
             * Amounts arrive as strings, not numbers. Only productPlan, productType and discountId
             * may be absent, and they then stay null through their defaults.
             */
            @JsonClass(generateAdapter = true)
            data class Price(
                @Json(name = "channel")
                val channel: String,
                @Json(name = "currency")
                val currency: String,
                @Json(name = "defaultCurrency")
                val defaultCurrency: String,
                @Json(name = "defaultPrice")
                val defaultPrice: String,
                @Json(name = "price")
                val price: String,
                @Json(name = "productID")
                val productID: String,
                @Json(name = "productPlan")
                val productPlan: String? = null,
                @Json(name = "productType")
                val productType: String? = null,
                @Json(name = "discountId")
                val discountId: String? = null
            )
        }

        @JsonClass(generateAdapter = true)
        data class Period(
            @Json(name = "begin")
            val begin: Long,
            @Json(name = "end")
            val end: Long
        )
    }
}
