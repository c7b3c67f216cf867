/*
 * Converts ModifyPresetModel (name, price, comment) to and from JSON for Moshi. Every field is
 * required, so fromJson reads into nullable locals and builds the object through its primary
 * constructor once the object closes. The factory that takes nullable arguments is not used here,
 * so a missing name or comment is an error rather than an empty string.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModifyPresetModelJsonAdapter(moshi: Moshi) : JsonAdapter<ModifyPresetModel>() {
    /**
     * Indices 0 to 2 match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "price", "comment")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "price")

    override fun fromJson(reader: JsonReader): ModifyPresetModel? {
        var result: ModifyPresetModel? = null
        reader.beginObject()
        var __name: String? = null
        var __price: Int? = null
        var __comment: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> __name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                // price goes through the primitive int adapter, which fails on non-numeric JSON; a
                // JSON null becomes unexpectedNull.
                1 -> __price = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                2 -> __comment = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("comment", "comment", reader)
            }
        }
        reader.endObject()
        // For example, {"name":"A","price":3} ends without comment, so this throws missingProperty
        // for comment.
        result = ModifyPresetModel(
                __name ?: throw Util.missingProperty("name", "name", reader),
                __price ?: throw Util.missingProperty("price", "price", reader),
                __comment ?: throw Util.missingProperty("comment", "comment", reader))
        return result
    }

    /**
     * Writes name, price and comment in that order; a null value throws.
     */
    override fun toJson(writer: JsonWriter, value: ModifyPresetModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("comment")
        stringAdapter.toJson(writer, value.comment)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ModifyPresetModel)"
}
