/*
 * Converts FileBlur to and from JSON, with degree as its single field, read and written through a
 * FileProperty adapter taken from Moshi. Degree may be missing or null and then stays null; other
 * names are skipped.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.render2.StringBuilderUtils

class FileBlurJsonAdapter(moshi: Moshi) : JsonAdapter<FileBlur>() {
    private val options: JsonReader.Options = JsonReader.Options.of("degree")

    private val propertyAdapter: JsonAdapter<FileProperty> = moshi.adapter(
        FileProperty::class.java,
        emptySet(),
        "degree"
    )

    /**
     * For an input such as {"degree": null, "x": 3}, degree stays null and x is skipped, giving
     * FileBlur(null).
     */
    override fun fromJson(reader: JsonReader): FileBlur? {
        reader.beginObject()

        var degree: FileProperty? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> degree = propertyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return FileBlur(degree)
    }

    /**
     * A null FileBlur is refused; wrap the adapter with nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value: FileBlur?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("degree")
        propertyAdapter.toJson(writer, value.degree)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtils.buildWithCapacity(30, "GeneratedJsonAdapter(FileBlur)", "toString(...)")
    }
}
