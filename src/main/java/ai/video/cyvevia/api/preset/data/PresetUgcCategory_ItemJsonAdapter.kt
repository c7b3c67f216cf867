/*
 * Maps a category item between JSON and PresetUgcCategory.Item. Only id and name are required and
 * non-null; parent, parentId, pp_name, priority and trackId may be absent or null and come through
 * as null. fromJson gathers keys in any order before building the item, and toJson writes all
 * seven keys.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class PresetUgcCategory_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PresetUgcCategory.Item>() {
    /**
     * The JSON key pp_name at index 4 feeds the ppName property; the index order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "parent", "parentId", "pp_name", "priority", "trackId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Typed String? so a JSON null comes back as null instead of failing the read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "parent")

    /**
     * javaObjectType asks for boxed Integer, so priority can hold null, unlike the primitive Int
     * adapters elsewhere.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

    override fun fromJson(reader: JsonReader): PresetUgcCategory.Item {
        // The JSON key id is collected into itemId and passed as the id argument when the item is
        // built.
        var itemId: String? = null
        var name: String? = null
        var parent: String? = null
        var parentId: String? = null
        var ppName: String? = null
        var priority: Int? = null
        var trackId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id or name is rejected at once with unexpectedNull.
                0 -> itemId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("name", "name", reader)
                2 -> parent = nullableStringAdapter.fromJson(reader)
                3 -> parentId = nullableStringAdapter.fromJson(reader)
                4 -> ppName = nullableStringAdapter.fromJson(reader)
                5 -> priority = nullableIntAdapter.fromJson(reader)
                6 -> trackId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a","name":"b"} yields an item with every optional field null, while
        // omitting name throws missingProperty.
        return PresetUgcCategory.Item(
            id = itemId ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            parent = parent,
            parentId = parentId,
            ppName = ppName,
            priority = priority,
            trackId = trackId
        )
    }

    override fun toJson(writer: JsonWriter, value: PresetUgcCategory.Item?) {
        // Writing null is refused; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("parent")
        nullableStringAdapter.toJson(writer, value.parent)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("pp_name")
        nullableStringAdapter.toJson(writer, value.ppName)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("trackId")
        nullableStringAdapter.toJson(writer, value.trackId)
        writer.endObject()
    }

    /**
     * 44 is 21 prefix characters, 22 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PresetUgcCategory.Item")
        append(')')
    }
}
