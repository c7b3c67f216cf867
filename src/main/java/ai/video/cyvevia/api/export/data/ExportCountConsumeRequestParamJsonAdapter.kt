/*
 * Maps ExportCountConsumeRequestParam to and from a JSON object with keys id, operateType, count
 * and preconsume. id and operateType share one String adapter, and count uses a nullable Integer
 * adapter. count is the only field that may be null or absent; the other three raise a
 * JsonDataException when null or missing. The Kotlin property preConsume always uses the JSON name
 * preconsume, in both directions.
 */
package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExportCountConsumeRequestParamJsonAdapter(moshi: Moshi) : JsonAdapter<ExportCountConsumeRequestParam>() {
    /**
     * Option indices 0 to 3 follow this order and must stay in step with the when branches in
     * fromJson; for example, the key preconsume selects 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "operateType", "count", "preconsume")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "id")
    /**
     * javaObjectType yields the boxed Integer class, matching the nullable Int? field.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, setOf(), "count")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        setOf(),
        "preConsume")


    /**
     * 52 = 21 prefix characters + 30 for the class name + 1 parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ExportCountConsumeRequestParam").append(')')
    }

    override fun fromJson(reader: JsonReader): ExportCountConsumeRequestParam {
        var id: String? = null
        var operateType: String? = null
        var count: Int? = null
        var preConsume: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> operateType =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operateType", "operateType", reader)
                // There is no null check here: a JSON null or a missing count leaves the field
                // null.
                2 -> count = integerAdapter.fromJson(reader)
                // Error messages name the property preConsume and the JSON key preconsume
                // separately.
                3 -> preConsume =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preConsume", "preconsume", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExportCountConsumeRequestParam(id = id ?: throw Util.missingProperty("id",
            "id",
            reader),
            operateType = operateType ?: throw Util.missingProperty("operateType", "operateType", reader),
            count = count,
            preConsume = preConsume ?: throw Util.missingProperty("preConsume", "preconsume", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ExportCountConsumeRequestParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("operateType")
        stringAdapter.toJson(writer, value_.operateType)
        // A null count still writes the name; the writer's serializeNulls setting decides whether
        // null or nothing is emitted.
        writer.name("count")
        integerAdapter.toJson(writer, value_.count)
        writer.name("preconsume")
        booleanAdapter.toJson(writer, value_.preConsume)
        writer.endObject()
    }
}
