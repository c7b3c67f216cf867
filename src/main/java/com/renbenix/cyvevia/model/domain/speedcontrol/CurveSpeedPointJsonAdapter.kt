/*
 * Converts CurveSpeedPoint to and from JSON objects with the short keys t and v, both of them
 * required. A single primitive float adapter serves both fields.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurveSpeedPointJsonAdapter(moshi: Moshi) : JsonAdapter<CurveSpeedPoint>() {
    private val options = JsonReader.Options.of(
        "t",
        "v",
    )

    /**
     * The same adapter reads and writes v as well as t.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!,
            emptySet(),
            "t")

    /**
     * Keys may come in any order. Unknown keys are skipped, a null value throws at once, and a key
     * that never appears throws after the object ends.
     */
    override fun fromJson(reader: JsonReader): CurveSpeedPoint {
        var localTime: Float? = null
        var localValue: Float? = null
        reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> { floatAdapter.fromJson(reader)                .also { if (it == null) throw Util.unexpectedNull("t", "t", reader) }.also {
                            localTime = it
                    } }
                    1 -> { floatAdapter.fromJson(reader)                .also { if (it == null) throw Util.unexpectedNull("v", "v", reader) }.also {
                            localValue = it
                    } }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        reader.endObject()
        return CurveSpeedPoint(
            time = localTime ?: throw Util.missingProperty("t", "t", reader),
            value = localValue ?: throw Util.missingProperty("v", "v", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurveSpeedPoint?) {
        // Writes t before v; a null point throws instead of writing JSON null.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("t")
        floatAdapter.toJson(writer, value.time)
        writer.name("v")
        floatAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("CurveSpeedPoint").append(')') }
}
