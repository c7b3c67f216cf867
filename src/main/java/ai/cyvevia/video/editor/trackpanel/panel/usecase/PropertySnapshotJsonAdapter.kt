/*
 * Reads and writes PropertySnapshot as a JSON object with the keys Translate, Anchor, Scale and
 * Rotation. Reading matches each name against a prebuilt options table and hands the value to a
 * Vector3 or Vector2 adapter fetched once from Moshi. Writing emits all four keys in fixed order,
 * passing null values straight to those adapters. The Vector3 adapter serves Translate, Scale and
 * Rotation alike, since all three share that type.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PropertySnapshotJsonAdapter(moshi: Moshi) : JsonAdapter<PropertySnapshot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Translate", "Anchor", "Scale", "Rotation")

    private val translateAdapter: JsonAdapter<Vector3?> = moshi.adapter<Vector3?>(Vector3::class.java,
        setOf<Annotation>(), "Translate")
    private val anchorAdapter: JsonAdapter<Vector2?> = moshi.adapter<Vector2?>(Vector2::class.java,
        setOf<Annotation>(), "Anchor")

    override fun fromJson(reader: JsonReader): PropertySnapshot {
        var Translate: Vector3? = null
        var Anchor: Vector2? = null
        var Scale: Vector3? = null
        var Rotation: Vector3? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, so 0 to 3 follow Translate, Anchor,
            // Scale, Rotation; an unlisted key gives -1 and is skipped with its value, and a
            // missing key leaves that property null.
            when (reader.selectName(options)) {
                0 -> Translate = translateAdapter.fromJson(reader)
                1 -> Anchor = anchorAdapter.fromJson(reader)
                2 -> Scale = translateAdapter.fromJson(reader)
                3 -> Rotation = translateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PropertySnapshot(
            Translate,
            Anchor,
            Scale,
            Rotation,
        )
    }

    override fun toJson(writer: JsonWriter, value: PropertySnapshot?) {
        // A null snapshot is refused rather than written as JSON null; nullable use needs
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Translate")
        translateAdapter.toJson(writer, value.Translate)
        writer.name("Anchor")
        anchorAdapter.toJson(writer, value.Anchor)
        writer.name("Scale")
        translateAdapter.toJson(writer, value.Scale)
        writer.name("Rotation")
        translateAdapter.toJson(writer, value.Rotation)
        writer.endObject()
    }

    /**
     * Capacity 38 matches the string built: 21 prefix characters, 16 for PropertySnapshot and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("PropertySnapshot")
        append(')')
    }
}
