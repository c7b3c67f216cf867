/*
 * Converts FileBlend to and from JSON with one FileProperty adapter shared by both fields. Reading
 * accepts either field missing or null and leaves it null; unknown names are skipped. Writing
 * always emits both names, passing null values on to the property adapter.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.render2.StringBuilderUtils

class FileBlendJsonAdapter(moshi: Moshi) : JsonAdapter<FileBlend>() {
    private val options: JsonReader.Options = JsonReader.Options.of("opacity", "mode")

    private val propertyAdapter: JsonAdapter<FileProperty> = moshi.adapter(
        FileProperty::class.java,
        emptySet(),
        "opacity"
    )

    /**
     * No field is required here, so an empty object {} yields FileBlend(null, null) rather than an
     * error.
     */
    override fun fromJson(reader: JsonReader): FileBlend? {
        reader.beginObject()

        var opacity: FileProperty? = null
        var mode: FileProperty? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> opacity = propertyAdapter.fromJson(reader)
                1 -> mode = propertyAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return FileBlend(opacity, mode)
    }

    override fun toJson(writer: JsonWriter, value: FileBlend?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("opacity")
        propertyAdapter.toJson(writer, value.opacity)

        writer.name("mode")
        propertyAdapter.toJson(writer, value.mode)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtils.buildWithCapacity(31, "GeneratedJsonAdapter(FileBlend)", "toString(...)")
    }
}
