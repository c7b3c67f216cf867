/*
 * Reads and writes FloatPropertyValue as a JSON object with a single key "f" through Moshi.
 * fromJson walks the object's keys and keeps the value of "f", skipping every other key. It throws
 * if "f" is null or never appears. toJson writes the same one-key object, and both directions
 * share one float adapter.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class FloatPropertyValueJsonAdapter(moshi: Moshi) : JsonAdapter<FloatPropertyValue>() {

    private val options = JsonReader.Options.of("f")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "f")

    override fun fromJson(reader: JsonReader): FloatPropertyValue {
        var f: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "f" and -1 for any other name; a repeated "f" overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> f =
                    floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("f", "f", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FloatPropertyValue(
            f ?: throw JsonUtil.missingProperty("f", "f", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FloatPropertyValue?) {
        if (value == null) {
            // Nulls are rejected here, so a nullable field of this type needs this adapter wrapped
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("f")
        floatAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FloatPropertyValue").append(')')
    }
}
