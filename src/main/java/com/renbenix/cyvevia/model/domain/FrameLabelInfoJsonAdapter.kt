/*
 * Maps FrameLabelInfo to a JSON object with keys "frameLabelColor" and "labelModel", where the
 * first holds the currentLabelColor property. fromJson collects both values while skipping unknown
 * keys, then builds the object only if each key appeared with a non-null value. Its errors name
 * both the Kotlin property and the JSON key. toJson writes both keys in a fixed order, and the
 * list goes through a Moshi list adapter whose elements are FrameLabelModel.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class FrameLabelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FrameLabelInfo>() {

    /**
     * Order matters: the index of each name here is the branch number matched in fromJson.
     */
    private val options = JsonReader.Options.of(
        "frameLabelColor",
            "labelModel"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "currentLabelColor")

    private val labelModelAdapter = moshi.adapter<List<FrameLabelModel>>(
            Types.newParameterizedType(MutableList::class.java, FrameLabelModel::class.java),
        emptySet(),
        "labelModel"
    )

    override fun fromJson(reader: JsonReader): FrameLabelInfo {
        var currentLabelColor: Int? = null
        var labelModel: List<FrameLabelModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currentLabelColor = intAdapter.fromJson(reader) ?:
                        throw JsonUtil.unexpectedNull("currentLabelColor", "frameLabelColor", reader)
                1 -> labelModel =
                        labelModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("labelModel", "labelModel", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been consumed.
        return FrameLabelInfo(
        currentLabelColor ?: throw JsonUtil.missingProperty("currentLabelColor", "frameLabelColor", reader),
                labelModel ?: throw JsonUtil.missingProperty("labelModel", "labelModel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FrameLabelInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frameLabelColor")
        intAdapter.toJson(writer, value.currentLabelColor)
        writer.name("labelModel")
        labelModelAdapter.toJson(writer, value.labelModel)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FrameLabelInfo").append(')')
    }
}
