/*
 * Converts a screenshot object, with the same expire, ext, height, size, url and width fields as a
 * video but no nested screenshot, between JSON and PresetUgcCategoryContent.Item.Video.Screenshot.
 * fromJson collects the keys into local nullables in any order and constructs the value only after
 * endObject; toJson writes all six keys in a fixed order. Every field is required, so a read
 * either yields a complete screenshot or throws.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class PresetUgcCategoryContent_Item_Video_ScreenshotJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PresetUgcCategoryContent.Item.Video.Screenshot>() {
    /**
     * Positions 0 to 5 match the when branches in fromJson; a name added or moved here must be
     * matched there.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("expire", "ext", "height", "size", "url", "width")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "expire")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ext")

    override fun fromJson(reader: JsonReader): PresetUgcCategoryContent.Item.Video.Screenshot {
        var expire: Int? = null
        var ext: String? = null
        var height: Int? = null
        var size: Int? = null
        var url: String? = null
        var width: Int? = null
        // A key seen twice keeps its last value, since each branch simply reassigns its local.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any field throws at once through unexpectedNull.
                0 -> expire = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("expire", "expire", reader)
                1 -> ext = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("ext", "ext", reader)
                2 -> height = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("height", "height", reader)
                3 -> size = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("size", "size", reader)
                4 -> url = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("url", "url", reader)
                5 -> width = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("width", "width", reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their values, whatever their
                    // shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys throw missingProperty in argument order, so an object lacking both height
        // and width reports height.
        return PresetUgcCategoryContent.Item.Video.Screenshot(
                expire = expire ?: throw missingProperty("expire", "expire", reader),
                ext = ext ?: throw missingProperty("ext", "ext", reader),
                height = height ?: throw missingProperty("height", "height", reader),
                size = size ?: throw missingProperty("size", "size", reader),
                url = url ?: throw missingProperty("url", "url", reader),
                width = width ?: throw missingProperty("width", "width", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PresetUgcCategoryContent.Item.Video.Screenshot?) {
        // Writing null is refused; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expire")
        intAdapter.toJson(writer, value.expire)
        writer.name("ext")
        stringAdapter.toJson(writer, value.ext)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    /**
     * 68 equals 21 prefix characters, 46 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("PresetUgcCategoryContent.Item.Video.Screenshot")
        append(')')
    }
}
