/*
 * Reads and writes SpeedLineBean as a flat JSON object of three required floats: from, to and
 * rate. One Float adapter handles all three, so the read loop only routes each matched key index
 * to its local. fromJson rejects a JSON null at once and a missing key after the object closes.
 * toJson writes from, to and rate in that order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeedLineBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SpeedLineBean>() {
    /**
     * Index 2 is rate, so inserting a name here would shift the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "rate")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "from")

    override fun fromJson(reader: JsonReader): SpeedLineBean {
        var from: Float? = null
        var to: Float? = null
        var rate: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values, so
                    // {"from":1,"to":2,"rate":0.5,"x":9} reads as from 1.0, to 2.0 and rate 0.5.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> from = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from",
                    "from", reader)

                1 -> to = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to",
                    reader)

                2 -> rate = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rate",
                    "rate", reader)
            }
        }
        reader.endObject()
        return SpeedLineBean(
            from = from ?: throw Util.missingProperty("from", "from", reader),
            to = to ?: throw Util.missingProperty("to", "to", reader),
            rate = rate ?: throw Util.missingProperty("rate", "rate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeedLineBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        floatAdapter.toJson(writer, value_.from)
        writer.name("to")
        floatAdapter.toJson(writer, value_.to)
        writer.name("rate")
        floatAdapter.toJson(writer, value_.rate)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(SpeedLineBean)")
    }
}
