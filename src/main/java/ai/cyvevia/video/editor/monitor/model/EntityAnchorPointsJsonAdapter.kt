/*
 * Reads and writes EntityAnchorPoints as a JSON object with a source entity string and an array of
 * anchor points. Elements go through the EntityAnchorPoint adapter that moshi resolves for the
 * list type, and unknown keys are skipped.
 */
package ai.cyvevia.video.editor.monitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EntityAnchorPointsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EntityAnchorPoints>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sourceEntity",
        "newAnchorPointTransformationList",
    )

    private val sourceEntityAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sourceEntity",
    )

    /**
     * Built from a parameterized List<EntityAnchorPoint> type so moshi can choose an adapter for
     * the elements rather than for raw objects.
     */
    private val listAdapter: JsonAdapter<List<EntityAnchorPoint>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            EntityAnchorPoint::class.java,
        ),
        emptySet(),
        "newAnchorPointTransformationList",
    )

    /**
     * Fields start null and are filled as keys arrive in any order; a repeated key overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): EntityAnchorPoints {
        var sourceEntity: String? = null
        var list: List<EntityAnchorPoint>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceEntity = sourceEntityAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "sourceEntity",
                    "sourceEntity",
                    reader,
                )

                // An empty array is accepted and yields an empty list; a JSON null for the whole
                // array throws here.
                1 -> list = listAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "newAnchorPointTransformationList",
                    "newAnchorPointTransformationList",
                    reader,
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields must have been seen: a missing sourceEntity or list throws missingProperty
        // rather than taking a default.
        return EntityAnchorPoints(
            sourceEntity = sourceEntity ?: throw missingProperty("sourceEntity", "sourceEntity", reader),
            newAnchorPointTransformationList =
            list ?: throw missingProperty(
                "newAnchorPointTransformationList",
                "newAnchorPointTransformationList",
                reader,
            ),
        )
    }

    /**
     * Writes sourceEntity, then the list; a null value throws unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EntityAnchorPoints?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceEntity")
        sourceEntityAdapter.toJson(writer, value_.sourceEntity)
        writer.name("newAnchorPointTransformationList")
        listAdapter.toJson(writer, value_.newAnchorPointTransformationList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EntityAnchorPoints)"
    }
}
