/*
 * Reads and writes BoundingBox as a JSON object with seven named fields. fromJson matches keys
 * through options and decodes each one with a per-type delegate adapter. It builds the object only
 * after the closing brace, so key order does not matter; toJson writes the same keys in a fixed
 * order.
 */
package ai.cyvevia.video.editor.monitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BoundingBoxJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BoundingBox>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for
     * sourceEntity through 6 for isValid, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sourceEntity",
        "leftTop",
        "leftBottom",
        "rightTop",
        "rightBottom",
        "pivot",
        "isValid",
    )

    private val sourceEntityAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sourceEntity",
    )

    /**
     * All five point fields share this adapter; the leftTop name only labels lookup errors and is
     * not the JSON key.
     */
    private val leftTopAdapter: JsonAdapter<BoundingBoxPoint> = moshi.adapter(
        BoundingBoxPoint::class.java,
        emptySet(),
        "leftTop",
    )

    private val isValidAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isValid",
    )

    /**
     * Each field stays null until its key is seen, and a repeated key overwrites the earlier
     * value. An explicit JSON null throws through unexpectedNull, while an absent key throws
     * through missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): BoundingBox {
        var sourceEntity: String? = null
        var leftTop: BoundingBoxPoint? = null
        var leftBottom: BoundingBoxPoint? = null
        var rightTop: BoundingBoxPoint? = null
        var rightBottom: BoundingBoxPoint? = null
        var pivot: BoundingBoxPoint? = null
        var isValid: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceEntity = sourceEntityAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "sourceEntity",
                    "sourceEntity",
                    reader,
                )

                1 -> leftTop = leftTopAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "leftTop",
                    "leftTop",
                    reader,
                )

                2 -> leftBottom = leftTopAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "leftBottom",
                    "leftBottom",
                    reader,
                )

                3 -> rightTop = leftTopAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "rightTop",
                    "rightTop",
                    reader,
                )

                4 -> rightBottom = leftTopAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "rightBottom",
                    "rightBottom",
                    reader,
                )

                5 -> pivot = leftTopAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "pivot",
                    "pivot",
                    reader,
                )

                6 -> isValid = isValidAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isValid",
                    "isValid",
                    reader,
                )

                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can move on
                    // to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction needs all seven values; for example, an object lacking pivot fails here
        // even if every other field parsed.
        return BoundingBox(
            sourceEntity = sourceEntity ?: throw missingProperty("sourceEntity", "sourceEntity", reader),
            leftTop = leftTop ?: throw missingProperty("leftTop", "leftTop", reader),
            leftBottom = leftBottom ?: throw missingProperty("leftBottom", "leftBottom", reader),
            rightTop = rightTop ?: throw missingProperty("rightTop", "rightTop", reader),
            rightBottom = rightBottom ?: throw missingProperty("rightBottom", "rightBottom", reader),
            pivot = pivot ?: throw missingProperty("pivot", "pivot", reader),
            isValid = isValid ?: throw missingProperty("isValid", "isValid", reader),
        )
    }

    /**
     * Accepts non-null values only: a null throws, so a caller writing an optional box must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BoundingBox?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceEntity")
        sourceEntityAdapter.toJson(writer, value_.sourceEntity)
        writer.name("leftTop")
        leftTopAdapter.toJson(writer, value_.leftTop)
        writer.name("leftBottom")
        leftTopAdapter.toJson(writer, value_.leftBottom)
        writer.name("rightTop")
        leftTopAdapter.toJson(writer, value_.rightTop)
        writer.name("rightBottom")
        leftTopAdapter.toJson(writer, value_.rightBottom)
        writer.name("pivot")
        leftTopAdapter.toJson(writer, value_.pivot)
        writer.name("isValid")
        isValidAdapter.toJson(writer, value_.isValid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BoundingBox)"
    }
}
