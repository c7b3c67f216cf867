/*
 * Converts ParameterObserver to and from a JSON object with the keys sourceEntity and
 * parameterName, both required strings. fromJson matches keys against the options table and
 * ignores unknown ones. It checks for absent keys only after the closing brace. toJson writes both
 * keys in that order. One String adapter looked up from the given Moshi is shared by both fields.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils

class ParameterObserverJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ParameterObserver>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity", "parameterName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "sourceEntity")

    /**
     * The 39 passed equals the length of the label that follows.
     */
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(39, "GeneratedJsonAdapter(ParameterObserver)", "toString(...)")

    override fun fromJson(reader: JsonReader): ParameterObserver {
        // Both locals start null; a key given twice keeps its last value.
        var sourceEntity: String? = null
        var parameterName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> sourceEntity = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sourceEntity",
                        "sourceEntity", reader)

                1 -> parameterName = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("parameterName",
                        "parameterName", reader)
            }
        }
        reader.endObject()
        // If both keys are missing, the error names sourceEntity, because its check is evaluated
        // first.
        return ParameterObserver(
                sourceEntity = sourceEntity ?: throw JsonUtil.missingProperty("sourceEntity",
                        "sourceEntity", reader),
                parameterName = parameterName ?: throw JsonUtil.missingProperty("parameterName",
                        "parameterName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ParameterObserver?) {
        // Null input raises an exception instead of producing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceEntity")
        this.stringAdapter.toJson(writer, value.sourceEntity)
        writer.name("parameterName")
        this.stringAdapter.toJson(writer, value.parameterName)
        writer.endObject()
    }
}
