/*
 * Converts CloudRemapValueBean to and from a JSON object with the keys mediaTime, style and freeze
 * using Moshi. fromJson reads keys in any order into nullable locals and skips unknown names. It
 * builds the bean only after endObject, when all three keys must have been seen. toJson writes the
 * keys in a fixed order. Each field has its own adapter, obtained once from the Moshi instance at
 * construction.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class CloudRemapValueBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudRemapValueBean>() {
    /**
     * Positions in this list are the indexes 0, 1 and 2 matched in fromJson, so reordering one
     * without the other maps values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "mediaTime",
            "style",
            "freeze",
        )

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet<Annotation>(), "mediaTime")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "style")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(), "freeze")

    override fun fromJson(reader: JsonReader): CloudRemapValueBean {
        // Locals start as null so that a missing key can be detected after the loop, and a key
        // seen twice keeps its last value.
        var mediaTime: Float? = null
        var style: String? = null
        var freeze: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Any field that reads as null throws right away through JsonUtil.missingProperty,
                // so none of the three fields accepts a JSON null.
                0 ->
                    mediaTime =
                        floatAdapter.fromJson(reader)
                            ?: throw JsonUtil.missingProperty("mediaTime", "mediaTime", reader)

                1 ->
                    style =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.missingProperty("style", "style", reader)

                2 ->
                    freeze =
                        booleanAdapter.fromJson(reader)
                            ?: throw JsonUtil.missingProperty("freeze", "freeze", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws through JsonUtil.unexpectedNull.
        // The first missing field is reported, checked in the order mediaTime, style, freeze.
        return CloudRemapValueBean(
            mediaTime = mediaTime ?: throw JsonUtil.unexpectedNull("mediaTime", "mediaTime", reader),
            style = style ?: throw JsonUtil.unexpectedNull("style", "style", reader),
            freeze = freeze ?: throw JsonUtil.unexpectedNull("freeze", "freeze", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CloudRemapValueBean?,
    ) {
        // Refuses a null bean, so nullable use needs the nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaTime")
        floatAdapter.toJson(writer, value.mediaTime)
        writer.name("style")
        stringAdapter.toJson(writer, value.style)
        writer.name("freeze")
        booleanAdapter.toJson(writer, value.freeze)
        writer.endObject()
    }

    /**
     * The capacity of 41 matches the length of the fixed label.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(CloudRemapValueBean)") }
}
