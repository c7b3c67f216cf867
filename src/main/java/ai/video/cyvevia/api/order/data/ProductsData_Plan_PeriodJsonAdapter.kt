/*
 * Parses and writes the begin/end pair used both for a plan's period and for a product's
 * validDuration. Both fields go through one adapter for the primitive long type. fromJson accepts
 * any key order and extra keys. It fails when either key is missing or null.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils

class ProductsData_Plan_PeriodJsonAdapter(moshi: Moshi) : JsonAdapter<ProductsData.Plan.Period>() {
    private val options: JsonReader.Options = JsonReader.Options.of("begin", "end")

    /**
     * Requested for the primitive long class. The same instance also reads and writes end.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "begin")

    override fun fromJson(reader: JsonReader): ProductsData.Plan.Period {
        var begin: Long? = null
        var end: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"begin":1,"end":2,"x":3}, the loop sets begin to 1, sets end to 2, then skips
            // x.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    begin = longAdapter.fromJson(reader) ?: throw JsonUtil.l("begin", "begin", reader)
                }
                1 -> {
                    end = longAdapter.fromJson(reader) ?: throw JsonUtil.l("end", "end", reader)
                }
            }
        }
        reader.endObject()
        // If only end is absent, the begin check passes and the end check throws. When both are
        // absent, only begin, the first in declaration order, is reported.
        return ProductsData.Plan.Period(
            begin = begin ?: throw JsonUtil.g("begin", "begin", reader),
            end = end ?: throw JsonUtil.g("end", "end", reader)
        )
    }

    /**
     * A null Period cannot be written as JSON null here; the exception message points to
     * nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, value: ProductsData.Plan.Period?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("begin")
        longAdapter.toJson(writer, value.begin)
        writer.name("end")
        longAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    /**
     * 46 equals the label's length: 21 + 24 for "ProductsData.Plan.Period" + 1.
     */
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(46, "GeneratedJsonAdapter(ProductsData.Plan.Period)", "toString(...)")
}
