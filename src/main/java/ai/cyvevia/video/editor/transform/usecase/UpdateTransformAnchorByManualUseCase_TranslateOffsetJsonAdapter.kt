/*
 * Converts TranslateOffset to and from a two-field JSON object with Moshi, using the same scheme
 * as the anchor-point adapter. Names are matched against an option table by index, and values go
 * to delegate adapters fetched once at construction. Both fields must be present and non-null when
 * reading.
 */
package ai.cyvevia.video.editor.transform.usecase

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateTransformAnchorByManualUseCase_TranslateOffsetJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTransformAnchorByManualUseCase.TranslateOffset>() {
    /**
     * Index 0 is sourceEntity and 1 is offset; the branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity", "offset")

    /**
     * A JSON null read through this adapter is still rejected in fromJson by unexpectedNull, so
     * sourceEntity can never end up null.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "sourceEntity")

    private val vector2Adapter: JsonAdapter<Vector2> = moshi.adapter<Vector2>(Vector2::class.java,
            emptySet(), "offset")

    override fun toString(): String = buildString(74) {
            append("GeneratedJsonAdapter(").append("UpdateTransformAnchorByManualUseCase.TranslateOffset").append(')') }

    public override fun fromJson(reader: JsonReader): UpdateTransformAnchorByManualUseCase.TranslateOffset {
        var sourceEntity: String? = null
        var offset: Vector2? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceEntity = nullableStringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("sourceEntity", "sourceEntity",
                        reader)
                1 -> offset = vector2Adapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("offset", "offset", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // After endObject, a field left null means its name never appeared; for example, an object
        // holding only offset fails on sourceEntity, while extra unknown keys are ignored.
        reader.endObject()
        return UpdateTransformAnchorByManualUseCase.TranslateOffset(
                sourceEntity = sourceEntity ?: throw
                com.squareup.moshi.internal.Util.missingProperty("sourceEntity", "sourceEntity", reader),
                offset = offset ?: throw
                com.squareup.moshi.internal.Util.missingProperty("offset", "offset", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, value_:
            UpdateTransformAnchorByManualUseCase.TranslateOffset?) {
        // Passing null throws here; wrap the adapter with nullSafe to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceEntity")
        nullableStringAdapter.toJson(writer, value_.sourceEntity)
        writer.name("offset")
        vector2Adapter.toJson(writer, value_.offset)
        writer.endObject()
    }
}
