/*
 * Reads and writes IntPropertyValue as a JSON object whose single key "i" holds the integer, so
 * the JSON name differs from the Kotlin property name value. Unknown keys are skipped on read.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

internal class IntPropertyValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IntPropertyValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("i")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "i")

    override fun fromJson(reader: JsonReader): IntPropertyValue {
        var i: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws. If "i" appears twice, the last value wins.
                0 -> i = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("i", "i", reader)
            }
        }
        reader.endObject()

        // A missing "i" throws missingProperty, because value has no default.
        return IntPropertyValue(
            value = i ?: throw JsonUtil.missingProperty("i", "i", reader)
        )
    }

    /**
     * Always writes exactly one "i" key. A null value_ throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: IntPropertyValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("i")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("IntPropertyValue").append(')') }
}
