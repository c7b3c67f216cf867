/*
 * Reads and writes SpeedCurveBean as a JSON object holding from, to and a nested curveInfo object.
 * One Float adapter serves both from and to, and curveInfo goes to the adapter Moshi provides for
 * CurveInfoBean. All three fields are required: fromJson throws when one is JSON null or never
 * appears. toJson writes them in from, to, curveInfo order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeedCurveBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SpeedCurveBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "curveInfo")

    /**
     * One float adapter reads both from and to; as with any Float, a value like 0.1 comes back as
     * the nearest float, not the exact decimal.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "from")

    private val curveInfoAdapter: JsonAdapter<CurveInfoBean> =
        moshi.adapter(CurveInfoBean::class.java, emptySet(), "curveInfo")

    override fun fromJson(reader: JsonReader): SpeedCurveBean {
        var from: Float? = null
        var to: Float? = null
        var curveInfo: CurveInfoBean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so {"from":1,"from":2} yields from
                // = 2.0.
                0 -> from = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from",
                    "from", reader)

                1 -> to = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to",
                    reader)

                2 -> curveInfo = curveInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("curveInfo", "curveInfo", reader)
            }
        }
        reader.endObject()
        // The checks run only after endObject, so the key order in the input does not matter.
        return SpeedCurveBean(
            from = from ?: throw Util.missingProperty("from", "from", reader),
            to = to ?: throw Util.missingProperty("to", "to", reader),
            curveInfo = curveInfo ?: throw Util.missingProperty("curveInfo", "curveInfo",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeedCurveBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        floatAdapter.toJson(writer, value_.from)
        writer.name("to")
        floatAdapter.toJson(writer, value_.to)
        writer.name("curveInfo")
        curveInfoAdapter.toJson(writer, value_.curveInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(SpeedCurveBean)")
    }
}
