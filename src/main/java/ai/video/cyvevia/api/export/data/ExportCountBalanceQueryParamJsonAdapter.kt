/*
 * Serialises ExportCountBalanceQueryParam as a JSON object with the single key pointType and
 * parses it back. fromJson collects the value into a nullable local and skips any other key. It
 * then constructs the object after endObject, so a missing key and a JSON null both end in a
 * JsonDataException, each raised at a different point.
 */
package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExportCountBalanceQueryParamJsonAdapter(moshi: Moshi) : JsonAdapter<ExportCountBalanceQueryParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pointType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "pointType")


    /**
     * 50 = 21 for the prefix + 28 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ExportCountBalanceQueryParam").append(')')
    }

    override fun fromJson(reader: JsonReader): ExportCountBalanceQueryParam {
        var pointType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If pointType appears twice, for example "a" then "b", the later assignment wins
                // and the result holds "b".
                0 -> pointType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointType",
                    "pointType",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExportCountBalanceQueryParam(pointType =
        pointType ?: throw Util.missingProperty("pointType", "pointType", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ExportCountBalanceQueryParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pointType")
        stringAdapter.toJson(writer, value_.pointType)
        writer.endObject()
    }
}
