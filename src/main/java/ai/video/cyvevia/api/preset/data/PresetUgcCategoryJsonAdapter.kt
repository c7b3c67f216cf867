/*
 * Reads and writes PresetUgcCategory, a wrapper whose only mapped key is items, a list of
 * PresetUgcCategory.Item decoded through the list adapter Moshi builds for that parameterized
 * type. Other keys are skipped.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PresetUgcCategoryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PresetUgcCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can choose an adapter for the
     * items rather than treat them as a raw list.
     */
    private val itemsAdapter: JsonAdapter<List<PresetUgcCategory.Item>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, PresetUgcCategory.Item::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): PresetUgcCategory {
        var items: List<PresetUgcCategory.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check: an absent or null items key leaves items null.
                    items = itemsAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PresetUgcCategory(
                items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: PresetUgcCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * 39 is 21 prefix characters, 17 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PresetUgcCategory")
        append(')')
    }
}
