/*
 * Converts ProductsData to and from a JSON object with the single key "items". The list itself is
 * handed to a list adapter that Moshi builds for Plan elements.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import app.render2.StringBuilderUtils

class ProductsDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProductsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val plansAdapter: JsonAdapter<List<ProductsData.Plan>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductsData.Plan::class.java), emptySet(), "plans")

    /**
     * Unknown keys are skipped. If "items" appears twice, the last list wins. A missing key fails
     * only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): ProductsData {
        var plans: List<ProductsData.Plan>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for items throws at once rather than leaving plans
                    // null.
                    plans = plansAdapter.fromJson(reader) ?: throw JsonUtil.l("plans", "items", reader)
                }
            }
        }
        reader.endObject()
        return ProductsData(plans = plans ?: throw JsonUtil.g("plans", "items", reader))
    }

    override fun toJson(writer: JsonWriter, value: ProductsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        plansAdapter.toJson(writer, value.plans)
        writer.endObject()
    }

    /**
     * 34 is exactly the label's length: 21 for "GeneratedJsonAdapter(", 12 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(34, "GeneratedJsonAdapter(ProductsData)", "toString(...)")
}
