/*
 * Reads and writes ExportCountForFreeConfigResponse as a JSON object with one optional integer
 * key, register. fromJson skips every other key and passes register to the constructor. That value
 * is null if the key is absent or JSON null, so parsing never fails on missing data. toJson writes
 * register through the same nullable Integer adapter.
 */
package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExportCountForFreeConfigResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExportCountForFreeConfigResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("register")

    private val integerNullableAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, setOf(), "register")


    /**
     * 54 = 21 prefix characters + 32 for the class name + 1 parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ExportCountForFreeConfigResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ExportCountForFreeConfigResponse {
        var register: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If register appears twice, as 1 then 2, the later read wins and the result holds
                // 2.
                0 -> register = integerNullableAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExportCountForFreeConfigResponse(register = register)
    }

    override fun toJson(writer: JsonWriter, value_: ExportCountForFreeConfigResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("register")
        integerNullableAdapter.toJson(writer, value_.register)
        writer.endObject()
    }
}
