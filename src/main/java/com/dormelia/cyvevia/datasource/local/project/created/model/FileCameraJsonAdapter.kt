package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils
import app.util.CommonHelpers

/**
 * Reads and writes FileCamera JSON, whose only field isActive must be present and non-null.
 * Reading walks the object with a one-name option table and skips any other name; writing starts
 * an object, names the field and passes the value to CommonHelpers.writeBoolean with the Boolean
 * adapter.
 */
class FileCameraJsonAdapter(moshi: Moshi) : JsonAdapter<FileCamera>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isActive")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isActive"
    )

    /**
     * A JSON null for isActive throws unexpectedNull at once, and an object without isActive
     * throws missingProperty after the object is closed; so {} fails, while {"isActive": true,
     * "other": 1} gives FileCamera(true).
     */
    override fun fromJson(reader: JsonReader): FileCamera {
        reader.beginObject()

        var isActive: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isActive = booleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("isActive", "isActive", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return FileCamera(
            isActive = isActive ?: throw JsonUtil.missingProperty("isActive", "isActive", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FileCamera?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("isActive")
        CommonHelpers.writeBoolean(value.isActive, booleanAdapter, writer)
    }

    override fun toString(): String {
        return StringBuilderUtils.buildWithCapacity(32, "GeneratedJsonAdapter(FileCamera)", "toString(...)")
    }
}
