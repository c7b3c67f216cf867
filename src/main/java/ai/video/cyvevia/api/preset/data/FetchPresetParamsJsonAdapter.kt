/*
 * Converts FetchPresetParams to and from JSON for Moshi. Both fields are required and have no
 * defaults, so reading stores each in a local and calls the constructor directly, with no mask or
 * reflection. Writing emits mock and then source.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchPresetParamsJsonAdapter(moshi: Moshi) : JsonAdapter<FetchPresetParams>() {
    /**
     * The index of each name is what the when branches below match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mock", "source")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "mock")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "source")

    override fun fromJson(reader: JsonReader): FetchPresetParams? {
        var result: FetchPresetParams? = null
        reader.beginObject()
        var __mock: Int? = null
        var __source: String? = null
        while (reader.hasNext()) {
            // Keys outside options are skipped, so extra fields in the JSON do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for mock or source throws unexpectedNull at once; an
                // absent key throws missingProperty when the object ends.
                0 -> __mock = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mock", "mock", reader)
                1 -> __source = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("source", "source", reader)
            }
        }
        reader.endObject()
        result = FetchPresetParams(
                __mock ?: throw Util.missingProperty("mock", "mock", reader),
                __source ?: throw Util.missingProperty("source", "source", reader))
        return result
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: FetchPresetParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("mock")
        intAdapter.toJson(writer, value.mock)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(FetchPresetParams)"
}
