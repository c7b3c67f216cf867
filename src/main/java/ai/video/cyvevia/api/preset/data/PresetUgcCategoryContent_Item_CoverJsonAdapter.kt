/*
 * Reads and writes PresetUgcCategoryContent.Item.Cover, whose six properties are all required:
 * expire, height, size and width as Int, and ext and url as String. fromJson collects values into
 * nullable locals so that a missing key can be detected. After the object closes, it throws
 * missingProperty for the first absent property in argument order. toJson writes all six in
 * options order.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PresetUgcCategoryContent_Item_CoverJsonAdapter(moshi: Moshi)
    : JsonAdapter<PresetUgcCategoryContent.Item.Cover>() {

    /**
     * The positions 0 to 5 here are the branch numbers in fromJson, so the list order and the when
     * branches must change together.
     */
    private val options: JsonReader.Options
            = JsonReader.Options.of("expire", "ext", "height", "size", "url", "width")

    /**
     * Int::class.java is the primitive int type, and this one adapter serves expire, height, size
     * and width.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "expire"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "ext"
    )

    /**
     * An explicit null throws unexpectedNull at once, and unknown keys are skipped. For example,
     * {"expire":0,"ext":"jpg","height":10,"size":5,"url":"u"} reads fully but then fails with
     * missingProperty for width. Zero values are accepted, because only null or absence is
     * rejected.
     */
    override fun fromJson(reader: JsonReader): PresetUgcCategoryContent.Item.Cover {
        var expire: Int? = null
        var ext: String? = null
        var height: Int? = null
        var size: Int? = null
        var url: String? = null
        var width: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> expire = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expire", "expire", reader)
                1 -> ext = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ext", "ext", reader)
                2 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                3 -> size = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)
                4 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                5 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Named arguments are evaluated in the order written, so when several keys are missing,
        // the reported one is the first of expire, ext, height, size, url, width.
        return PresetUgcCategoryContent.Item.Cover(
            expire = expire ?: throw Util.missingProperty("expire", "expire", reader),
            ext = ext ?: throw Util.missingProperty("ext", "ext", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
        )
    }

    /**
     * Throws on a null Cover; use nullSafe() to allow null. Otherwise each of the six properties
     * is written as a name followed by its value.
     */
    override fun toJson(writer: JsonWriter, value: PresetUgcCategoryContent.Item.Cover?) {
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
     * 57 matches the length of the appended text.
     */
    override fun toString(): String = buildString(57) { append("GeneratedJsonAdapter(PresetUgcCategoryContent.Item.Cover)") }

}
