/*
 * Reads and writes OperationActivityDetailImage by hand through Moshi's streaming JsonReader and
 * JsonWriter. fromJson walks the object's keys once, keeps each matched value in a local and skips
 * unknown keys. Only after the closing brace does it check that url was seen. toJson writes all
 * five keys in a fixed order.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class OperationActivityDetailImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OperationActivityDetailImage>() {
    private val options: JsonReader.Options by lazy {
        JsonReader.Options.of("url", "size", "expire", "width", "height")
    }

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Boxed Int type, so null passes through; this one adapter also serves width and height, which
     * share the Int? type.
     */
    private val sizeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "size")

    private val expireAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "expire")

    override fun fromJson(reader: JsonReader): OperationActivityDetailImage? {
        reader.beginObject()
        var url: String? = null
        var size: Int? = null
        var expire: Long? = null
        var width: Int? = null
        var height: Int? = null

        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed; for example
            // "height" gives 4 and "color" gives -1.
            when (reader.selectName(options)) {
                // A JSON null for url fails at once with unexpectedNull, unlike the four nullable
                // fields.
                0 -> url =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)

                1 -> size = sizeAdapter.fromJson(reader)

                2 -> expire = expireAdapter.fromJson(reader)

                3 -> width = sizeAdapter.fromJson(reader)

                4 -> height = sizeAdapter.fromJson(reader)
                -1 -> {
                    // When selectName returns -1 the name is still unread, so both the name and
                    // its value are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A missing url key, as opposed to a null one, is reported here with missingProperty.
        url ?: run {
            throw missingProperty("url", "url", reader)
        }
        return OperationActivityDetailImage(
            url,
            size,
            expire,
            width, height,
        )
    }

    override fun toJson(writer: JsonWriter, value: OperationActivityDetailImage?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.name("expire")
        expireAdapter.toJson(writer, value.expire)
        writer.name("width")
        sizeAdapter.toJson(writer, value.width)
        writer.name("height")
        sizeAdapter.toJson(writer, value.height)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append(OperationActivityDetailImage::class.java.simpleName)
            append(')')
        }
    }
}
