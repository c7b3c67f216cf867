/*
 * Reads and writes EntityAnchorPoint as a JSON object holding a double time and a nested point,
 * delegating the point to the BoundingBoxPoint adapter that moshi supplies.
 */
package ai.cyvevia.video.editor.monitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EntityAnchorPointJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EntityAnchorPoint>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "time",
        "point",
    )

    /**
     * Decodes time as a double, so an integral JSON number such as 3 is read as 3.0.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "time",
    )

    private val pointAdapter: JsonAdapter<BoundingBoxPoint> = moshi.adapter(
        BoundingBoxPoint::class.java,
        emptySet(),
        "point",
    )

    /**
     * Both keys are required: a JSON null for either one throws via unexpectedNull, and a missing
     * one throws via missingProperty once the object is closed.
     */
    override fun fromJson(reader: JsonReader): EntityAnchorPoint {
        var time: Double? = null
        var point: BoundingBoxPoint? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> time = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
                1 -> point = pointAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "point",
                    "point",
                    reader,
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EntityAnchorPoint(
            time = time ?: throw missingProperty("time", "time", reader),
            point = point ?: throw missingProperty("point", "point", reader),
        )
    }

    /**
     * Emits time before point; a null value throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EntityAnchorPoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        doubleAdapter.toJson(writer, value_.time)
        writer.name("point")
        pointAdapter.toJson(writer, value_.point)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EntityAnchorPoint)"
    }
}
