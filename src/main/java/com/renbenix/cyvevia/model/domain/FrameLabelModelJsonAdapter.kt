/*
 * Converts FrameLabelModel to and from a JSON object with "frameIndex" and "color", where color is
 * required and frameIndex may be omitted. A bit mask records which defaulted fields were seen. If
 * frameIndex was present, the plain constructor runs. Otherwise the Kotlin default-arguments
 * constructor is called by reflection, so frameIndex falls back to 0.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

class FrameLabelModelJsonAdapter(moshi: Moshi) : JsonAdapter<FrameLabelModel>() {

    private val options = JsonReader.Options.of("frameIndex", "color")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "frameIndex")

    @Volatile
    private var constructorRef: Constructor<FrameLabelModel>? = null

    override fun fromJson(reader: JsonReader): FrameLabelModel {
        var local0 = 0
        var local1: Int? = null
        // All bits set means every defaulted parameter still uses its default; clearing bit 0 (and
        // -2) marks frameIndex as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    local0 =
                        intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frameIndex", "frameIndex", reader)
                    mask0 = mask0 and -2
                }
                1 -> local1 = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("color", "color", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"frameIndex":3,"color":7} the mask is -2 and this branch builds (3, 7); for
        // {"color":7} the mask stays -1 and the else branch yields (0, 7).
        return if (mask0 == -2) {
            FrameLabelModel(
                local0,
                local1 ?: throw JsonUtil.missingProperty("color", "color", reader)
            )
        } else {
            // This constructor takes the two ints, the mask and a marker, and is cached after the
            // first lookup; concurrent first calls may each look it up, and the last write is
            // kept.
            val localConstructor = this.constructorRef ?: FrameLabelModel::class.java.getDeclaredConstructor(
                Integer.TYPE, Integer.TYPE, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(local0, local1 ?: throw JsonUtil.missingProperty("color", "color", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FrameLabelModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frameIndex")
        intAdapter.toJson(writer, value.frameIndex)
        writer.name("color")
        intAdapter.toJson(writer, value.color)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FrameLabelModel").append(')')
    }
}
