/*
 * Reads and writes one plan object with the keys id, items, name and period. fromJson loops over
 * the object's keys and keeps each value in a nullable local. It builds the Plan only after
 * endObject has consumed the closing brace, so key order in the JSON does not matter. toJson
 * writes the four keys in the fixed order id, items, name, period. Product lists and periods go to
 * adapters taken from the Moshi instance at construction.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import app.render2.StringBuilderUtils

class ProductsData_PlanJsonAdapter(moshi: Moshi) : JsonAdapter<ProductsData.Plan>() {
    /**
     * Option indexes 0 to 3 match the when branches in fromJson. Reordering these names without
     * the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "items", "name", "period")

    /**
     * One instance serves both id and name, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val productsAdapter: JsonAdapter<List<ProductsData.Plan.ProductItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductsData.Plan.ProductItem::class.java), emptySet(), "products")

    private val periodAdapter: JsonAdapter<ProductsData.Plan.Period> = moshi.adapter(ProductsData.Plan.Period::class.java, emptySet(), "period")

    override fun fromJson(reader: JsonReader): ProductsData.Plan {
        var id: String? = null
        var products: List<ProductsData.Plan.ProductItem>? = null
        var name: String? = null
        var period: ProductsData.Plan.Period? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; that key's name and value are then
            // skipped, so extra fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw JsonUtil.l("id", "id", reader)
                }
                1 -> {
                    products = productsAdapter.fromJson(reader) ?: throw JsonUtil.l("products", "items", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.l("name", "name", reader)
                }
                3 -> {
                    period = periodAdapter.fromJson(reader) ?: throw JsonUtil.l("period", "period", reader)
                }
            }
        }
        reader.endObject()
        // Each check here catches a key that never appeared. The checks inside the loop catch a
        // key that is present with a null value.
        return ProductsData.Plan(
            id = id ?: throw JsonUtil.g("id", "id", reader),
            products = products ?: throw JsonUtil.g("products", "items", reader),
            name = name ?: throw JsonUtil.g("name", "name", reader),
            period = period ?: throw JsonUtil.g("period", "period", reader)
        )
    }

    /**
     * Writing a null plan throws instead of emitting JSON null; the message points to nullSafe()
     * for that case.
     */
    override fun toJson(writer: JsonWriter, value: ProductsData.Plan?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("items")
        productsAdapter.toJson(writer, value.products)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("period")
        periodAdapter.toJson(writer, value.period)
        writer.endObject()
    }

    /**
     * 39 is the label's length: 21 + 17 for "ProductsData.Plan" + 1.
     */
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(39, "GeneratedJsonAdapter(ProductsData.Plan)", "toString(...)")
}
