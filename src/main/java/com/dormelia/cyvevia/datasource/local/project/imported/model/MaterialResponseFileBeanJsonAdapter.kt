/*
 * Maps MaterialResponseFileBean to and from a JSON object of seven optional keys. Reading matches
 * each key against a fixed list, decodes integers and strings with two shared nullable adapters,
 * and skips unknown keys. No key is required and none is checked for null. Writing emits all seven
 * keys in list order and hands null properties to the adapters unchanged.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MaterialResponseFileBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MaterialResponseFileBean>() {

    /**
     * The index order must match the branches in fromJson: expire 0, ext 1, height 2, size 3, url
     * 4, uri 5, width 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("expire", "ext", "height", "size", "url", "uri", "width")

    /**
     * One adapter for the boxed Int type decodes expire, height, size and width.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "expire"
    )

    /**
     * One String adapter decodes ext, url and uri.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "ext"
    )

    override fun fromJson(reader: JsonReader): MaterialResponseFileBean? {
        var expire: Int? = null
        var ext: String? = null
        var height: Int? = null
        var size: Int? = null
        var url: String? = null
        var uri: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> expire = integerAdapter.fromJson(reader)
                1 -> ext = stringAdapter.fromJson(reader)
                2 -> height = integerAdapter.fromJson(reader)
                3 -> size = integerAdapter.fromJson(reader)
                4 -> url = stringAdapter.fromJson(reader)
                5 -> uri = stringAdapter.fromJson(reader)
                6 -> width = integerAdapter.fromJson(reader)
            }
        }
        // Keys never seen keep their starting null, so an empty object {} yields a bean whose
        // seven properties are all null.
        reader.endObject()
        return MaterialResponseFileBean(
            expire = expire,
            ext = ext,
            height = height,
            size = size,
            url = url,
            uri = uri,
            width = width
        )
    }

    override fun toJson(writer: JsonWriter, value_: MaterialResponseFileBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expire")
        integerAdapter.toJson(writer, value_.expire)
        writer.name("ext")
        stringAdapter.toJson(writer, value_.ext)
        writer.name("height")
        integerAdapter.toJson(writer, value_.height)
        writer.name("size")
        integerAdapter.toJson(writer, value_.size)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("uri")
        stringAdapter.toJson(writer, value_.uri)
        writer.name("width")
        integerAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MaterialResponseFileBean)"
    }
}
