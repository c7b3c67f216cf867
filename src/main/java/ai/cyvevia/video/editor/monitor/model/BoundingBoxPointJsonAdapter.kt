/*
 * Reads and writes BoundingBoxPoint as a JSON object with float x and y, ignoring unknown keys and
 * rejecting a null or missing coordinate.
 */
package ai.cyvevia.video.editor.monitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BoundingBoxPointJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BoundingBoxPoint>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "x",
        "y",
    )

    /**
     * One float delegate serves both coordinates; its x label only appears in lookup errors.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(),
        "x",
    )

    /**
     * Keys may come in either order, and a repeated key keeps its last value; {"x":1} fails at
     * construction because y is absent.
     */
    override fun fromJson(reader: JsonReader): BoundingBoxPoint {
        var x: Float? = null
        var y: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> x = floatAdapter.fromJson(reader) ?: throw unexpectedNull("x", "x", reader)
                1 -> y = floatAdapter.fromJson(reader) ?: throw unexpectedNull("y", "y", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BoundingBoxPoint(
            x = x ?: throw missingProperty("x", "x", reader),
            y = y ?: throw missingProperty("y", "y", reader),
        )
    }

    /**
     * Writes x then y; a null point throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BoundingBoxPoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        floatAdapter.toJson(writer, value_.x)
        writer.name("y")
        floatAdapter.toJson(writer, value_.y)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BoundingBoxPoint)"
    }
}
