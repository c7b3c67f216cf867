/*
 * Moshi adapter for the open base FileEffectUiParameter, which has no properties. Reading skips
 * every property of the object and returns a new empty instance. Writing emits an empty object.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileEffectUiParameterJsonAdapter(moshi: Moshi) : JsonAdapter<FileEffectUiParameter>() {

    /**
     * With no names listed, selectName returns -1 for every property, so the skip branch handles
     * all of them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(

    )

    override fun fromJson(reader: JsonReader): FileEffectUiParameter {

        reader.beginObject() // Start reading object
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Skip unknown property and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject() // End reading object

        return FileEffectUiParameter(

        )
    }

    override fun toJson(writer: JsonWriter, value_: FileEffectUiParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only the braces are written, so any instance passed here, including an HSL, is
        // serialized as {}.
        writer.beginObject() // Start writing object

        writer.endObject() // End writing object
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("FileEffectUiParameter")
            append(')')
        }
    }
}
