/*
 * Reads and writes FreeExportRedeemResponse as a JSON object with keys type and amount, written in
 * that order. In the options table, index 0 maps to type and index 1 to amount. Each match fills a
 * nullable local, and the object is built after the closing brace, so either missing key raises a
 * JsonDataException naming it. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package ai.video.cyvevia.api.coupon.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreeExportRedeemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FreeExportRedeemResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "type")
    /**
     * Int::class.java is the primitive int type, unlike the boxed type used for nullable fields
     * elsewhere.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, setOf(), "amount")


    /**
     * 46 = 21 prefix characters + 24 for the class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("FreeExportRedeemResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FreeExportRedeemResponse {
        var type: String? = null
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FreeExportRedeemResponse(type = type ?: throw Util.missingProperty("type", "type", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FreeExportRedeemResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
