/*
 * Maps CloudImageContentBean to and from a four-key JSON object. fromJson gathers keys into
 * nullable locals and builds the bean after the object closes, and toJson writes the same keys in
 * the same order. The derived remoteResourceId and path properties are not among the keys.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CloudImageContentBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudImageContentBean>() {
    /**
     * The indexes 0 to 3 from selectName follow this order, which the branches in fromJson depend
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("volume", "imagePath", "properties",
        "imageMattingMaskPath")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "volume")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "imagePath")

    private val listAdapter: JsonAdapter<List<CloudPropertyBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CloudPropertyBean::class.java),
            emptySet(), "properties")

    /**
     * A separate nullable delegate, because imageMattingMaskPath is the only field allowed to be
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imageMattingMaskPath")

    override fun fromJson(reader: JsonReader): CloudImageContentBean {
        var volume: Float? = null
        var imagePath: String? = null
        var properties: List<CloudPropertyBean>? = null
        var imageMattingMaskPath: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject a JSON null at once via unexpectedNull; a repeated key
                // overwrites the earlier value.
                0 -> {
                    volume = floatAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("volume", "volume", reader)
                }
                1 -> {
                    imagePath = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("imagePath", "imagePath", reader)
                }
                2 -> {
                    properties = listAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("properties", "properties", reader)
                }
                3 -> {
                    // An absent key and an explicit null both yield a bean with no mask path.
                    imageMattingMaskPath = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys, including any remoteResourceId or path in the input, are
                    // skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing volume, imagePath or properties throws missingProperty here; for example, an
        // object with only volume and imagePath fails, naming properties.
        return CloudImageContentBean(
            volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
            imagePath = imagePath ?: throw Util.missingProperty("imagePath", "imagePath", reader),
            properties = properties ?: throw Util.missingProperty("properties", "properties", reader),
            imageMattingMaskPath = imageMattingMaskPath
        )
    }

    /**
     * Null beans are refused; wrap the adapter with nullSafe() for nullable output.
     */
    override fun toJson(writer: JsonWriter, value_: CloudImageContentBean?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("volume")
        floatAdapter.toJson(writer, value_.volume)
        writer.name("imagePath")
        stringAdapter.toJson(writer, value_.imagePath)
        writer.name("properties")
        listAdapter.toJson(writer, value_.properties)
        writer.name("imageMattingMaskPath")
        nullableStringAdapter.toJson(writer, value_.imageMattingMaskPath)
        writer.endObject()
    }

    /**
     * Capacity 43 is 21 chars for GeneratedJsonAdapter(, 21 for CloudImageContentBean and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("CloudImageContentBean").append(')')
        }
}
