/*
 * Converts a CubicCurve to and from a JSON object whose keys p0 to p3 hold, in order, the start
 * point, the two control points and the end point. One PointF adapter from the supplied Moshi
 * handles all four values. Reading accepts any key order, skips unknown keys and builds the curve
 * after the closing brace, throwing on a null value or an absent key. Writing always emits p0 to
 * p3 in that order.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import android.graphics.PointF
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil.missingProperty
import json.JsonUtil.unexpectedNull

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class CubicCurveJsonAdapter(moshi: Moshi) : JsonAdapter<CubicCurve>() {
    /**
     * The indices must match the when branches in fromJson, where 0 maps to startPoint and 3 to
     * endPoint.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "p0",
            "p1",
            "p2",
            "p3",
        )
    /**
     * All four points share this adapter, so the PointF encoding depends on whichever adapter the
     * supplied Moshi returns for that type.
     */
    private val pointAdapter: JsonAdapter<PointF> =
        moshi.adapter(
            PointF::class.java,
            emptySet(),
            "p0",
        )

    /**
     * The capacity 32 is the length of the returned text.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(CubicCurve)") }

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): CubicCurve {
        // Null here means the key has not been read yet; a repeated key keeps its last value.
        var p0: PointF? = null
        var p1: PointF? = null
        var p2: PointF? = null
        var p3: PointF? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    p0 =
                        pointAdapter.fromJson(reader)
                            ?: throw unexpectedNull("p0", "p0", reader)
                }

                1 -> {
                    p1 =
                        pointAdapter.fromJson(reader)
                            ?: throw unexpectedNull("p1", "p1", reader)
                }

                2 -> {
                    p2 =
                        pointAdapter.fromJson(reader)
                            ?: throw unexpectedNull("p2", "p2", reader)
                }

                3 -> {
                    p3 =
                        pointAdapter.fromJson(reader)
                            ?: throw unexpectedNull("p3", "p3", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown value so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CubicCurve(
            startPoint = p0 ?: throw missingProperty("p0", "p0", reader),
            controlPoint1 = p1 ?: throw missingProperty("p1", "p1", reader),
            controlPoint2 = p2 ?: throw missingProperty("p2", "p2", reader),
            endPoint = p3 ?: throw missingProperty("p3", "p3", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CubicCurve?,
    ) {
        // With nullSafe() Moshi writes the null itself and never reaches this check.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p0")
        pointAdapter.toJson(writer, value.startPoint)
        writer.name("p1")
        pointAdapter.toJson(writer, value.controlPoint1)
        writer.name("p2")
        pointAdapter.toJson(writer, value.controlPoint2)
        writer.name("p3")
        pointAdapter.toJson(writer, value.endPoint)
        writer.endObject()
    }
}
