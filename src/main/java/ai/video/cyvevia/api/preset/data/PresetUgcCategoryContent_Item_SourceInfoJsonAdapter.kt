/*
 * Converts PresetUgcCategoryContent.Item.SourceInfo to and from JSON. guid, originalCover, paid
 * and price are required, and resourceStatus is an optional list of strings. fromJson reads keys
 * in any order into nullable locals and checks for missing keys only after the object is closed.
 * toJson writes the five names in options order. String, Boolean and Int values each go through
 * one adapter obtained from Moshi at construction, and the list uses a parameterized adapter.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PresetUgcCategoryContent_Item_SourceInfoJsonAdapter(moshi: Moshi)
    : JsonAdapter<PresetUgcCategoryContent.Item.SourceInfo>() {

    /**
     * selectName returns positions 0 to 4 from this list, and the when in fromJson relies on that
     * order.
     */
    private val options: JsonReader.Options
            = JsonReader.Options.of("guid", "originalCover", "paid", "price", "resourceStatus")

    /**
     * This adapter is shared by guid and originalCover.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "guid")

    /**
     * Boolean::class.java is the primitive boolean type, used for paid.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "paid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi supplies a list adapter
     * that reads each element as a String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi
        .adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "resourceStatus")

    /**
     * For example, {"guid":"g","originalCover":"c","paid":false,"price":0} is valid and gives a
     * null resourceStatus. false and 0 pass because the checks test for null, not for the value
     * itself. An explicit null for a required key throws unexpectedNull immediately.
     */
    override fun fromJson(reader: JsonReader): PresetUgcCategoryContent.Item.SourceInfo {
        var guid: String? = null
        var originalCover: String? = null
        var paid: Boolean? = null
        var price: Int? = null
        var resourceStatus: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> guid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("guid", "guid", reader)
                1 -> originalCover = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originalCover", "originalCover", reader)
                2 -> paid = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paid", "paid", reader)
                3 -> price = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("price", "price", reader)
                // There is no null check here, so both an absent key and "resourceStatus":null
                // give null.
                4 -> resourceStatus = nullableListOfStringAdapter.fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Required checks run in the order guid, originalCover, paid, price, so the first of these
        // that is missing is the one reported.
        return PresetUgcCategoryContent.Item.SourceInfo(
            guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
            originalCover = originalCover ?: throw Util.missingProperty("originalCover", "originalCover", reader),
            paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            resourceStatus = resourceStatus,
        )
    }

    /**
     * Throws on a null SourceInfo; use nullSafe() to write null. A null resourceStatus is still
     * passed on to the list adapter.
     */
    override fun toJson(writer: JsonWriter, value: PresetUgcCategoryContent.Item.SourceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("guid")
        stringAdapter.toJson(writer, value.guid)

        writer.name("originalCover")
        stringAdapter.toJson(writer, value.originalCover)

        writer.name("paid")
        booleanAdapter.toJson(writer, value.paid)

        writer.name("price")
        intAdapter.toJson(writer, value.price)

        writer.name("resourceStatus")
        nullableListOfStringAdapter.toJson(writer, value.resourceStatus)

        writer.endObject()
    }

    /**
     * The capacity of 62 equals the length of the text.
     */
    override fun toString(): String = buildString(62) { append("GeneratedJsonAdapter(PresetUgcCategoryContent.Item.SourceInfo)") }

}
