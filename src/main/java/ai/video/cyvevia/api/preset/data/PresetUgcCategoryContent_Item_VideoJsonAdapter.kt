/*
 * Converts a video object between JSON and PresetUgcCategoryContent.Item.Video with Moshi.
 * fromJson walks the object once, matching each key against options and storing its value in a
 * local nullable, then builds the value after endObject, so key order in the JSON does not matter.
 * toJson writes the seven keys back in a fixed order. The nested screenshot object is handed to
 * whatever adapter Moshi supplies for Screenshot.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class PresetUgcCategoryContent_Item_VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PresetUgcCategoryContent.Item.Video>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering or
     * inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("expire", "ext", "height", "screenshot", "size", "url", "width")

    /**
     * One Int adapter is shared by expire, height, size and width, and one String adapter by ext
     * and url.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "expire")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ext")
    private val screenshotAdapter: JsonAdapter<PresetUgcCategoryContent.Item.Video.Screenshot> =
        moshi.adapter(PresetUgcCategoryContent.Item.Video.Screenshot::class.java, emptySet(), "screenshot")

    override fun fromJson(reader: JsonReader): PresetUgcCategoryContent.Item.Video {
        // Each field starts as null so that, after the loop, null means the key never appeared; a
        // repeated key just overwrites the earlier value.
        var expire: Int? = null
        var ext: String? = null
        var height: Int? = null
        var screenshot: PresetUgcCategoryContent.Item.Video.Screenshot? = null
        var size: Int? = null
        var url: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null at once via unexpectedNull, which
                // throws, rather than waiting for the missing-key check after the loop.
                0 -> expire = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("expire", "expire", reader)
                1 -> ext = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("ext", "ext", reader)
                2 -> height = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("height", "height", reader)
                // screenshot alone has no null check: a null or absent value leaves it null and
                // the video is still built.
                3 -> screenshot = screenshotAdapter.fromJson(reader)
                4 -> size = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("size", "size", reader)
                5 -> url = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("url", "url", reader)
                6 -> width = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("width", "width", reader)
                -1 -> {
                    // selectName returns -1 for a key not in options; the name and its whole
                    // value, even a nested object or array, are skipped so unknown keys are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required key that never appeared throws missingProperty here, checked in argument
        // order; for example, an object with only url and ext fails on expire.
        return PresetUgcCategoryContent.Item.Video(
            expire = expire ?: throw missingProperty("expire", "expire", reader),
            ext = ext ?: throw missingProperty("ext", "ext", reader),
            height = height ?: throw missingProperty("height", "height", reader),
            screenshot = screenshot ,
            size = size ?: throw missingProperty("size", "size", reader),
            url = url ?: throw missingProperty("url", "url", reader),
            width = width ?: throw missingProperty("width", "width", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PresetUgcCategoryContent.Item.Video?) {
        // A null value is refused; callers that need null output must wrap the adapter with
        // nullSafe(), as the message says.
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
        writer.name("screenshot")
        screenshotAdapter.toJson(writer, value.screenshot)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    /**
     * The capacity 57 is the exact length of the result: 21 characters for the prefix, 35 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("PresetUgcCategoryContent.Item.Video")
        append(')')
    }
}
