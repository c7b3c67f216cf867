/*
 * Reads and writes PresetUgcCategoryContent by walking the JSON object key by key. It hands the
 * items list and scrollID string to adapters obtained from Moshi once, at construction. Keys it
 * does not know are skipped, and keys that are absent leave null.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PresetUgcCategoryContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PresetUgcCategoryContent>() {
    /**
     * The order here fixes the selectName indices: 0 means items and 1 means scrollID.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "scrollID")

    /**
     * Built from the List<Item> type, so each element is parsed by whatever adapter Moshi supplies
     * for Item.
     */
    private val itemsAdapter: JsonAdapter<List<PresetUgcCategoryContent.Item>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PresetUgcCategoryContent.Item::class.java),
        emptySet(),
        "items"
    )

    private val scrollIDAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "scrollID"
    )

    override fun fromJson(reader: JsonReader): PresetUgcCategoryContent {
        var items: List<PresetUgcCategoryContent.Item>? = null
        var scrollID: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"scrollID":"x","extra":1} sets scrollID at index 1 and skips both the name
            // and value of extra at -1, leaving items null. If a key repeats, the last value wins.
            when (reader.selectName(options)) {
                0 -> items = itemsAdapter.fromJson(reader)
                1 -> scrollID = scrollIDAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PresetUgcCategoryContent(
            items,
            scrollID
        )
    }

    override fun toJson(writer: JsonWriter, value: PresetUgcCategoryContent?) {
        // A null top-level value is refused here, and callers need nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Both keys are always written, in this fixed order, whatever the input order was.
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)

        writer.name("scrollID")
        scrollIDAdapter.toJson(writer, value.scrollID)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PresetUgcCategoryContent)"
}
