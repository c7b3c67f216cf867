/*
 * Converts BlendBean to and from JSON for Moshi. fromJson reads the object's fields in any order
 * into nullable locals and builds the bean only after the object closes. toJson always writes mode
 * and then opacity. The JSON of each field is handled by the ModeBean or OpacityBean adapter,
 * which is looked up once from the Moshi instance at construction.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BlendBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BlendBean>() {
    /**
     * selectName returns 0 for "mode", 1 for "opacity" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mode", "opacity")

    private val modeAdapter: JsonAdapter<ModeBean> = moshi.adapter(ModeBean::class.java, emptySet(), "mode")

    private val opacityAdapter: JsonAdapter<OpacityBean> = moshi.adapter(OpacityBean::class.java, emptySet(), "opacity")

    override fun fromJson(reader: JsonReader): BlendBean {
        var mode: ModeBean? = null
        var opacity: OpacityBean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at once. If the key is repeated, the later
                    // value overwrites the earlier one.
                    mode = modeAdapter.fromJson(reader) ?: throw unexpectedNull("mode", "mode", reader)
                }
                1 -> {
                    opacity = opacityAdapter.fromJson(reader) ?: throw unexpectedNull("opacity", "opacity",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read. A missing mode or opacity
        // therefore throws missingProperty rather than stopping mid-read, and mode is checked
        // first.
        return BlendBean(
                mode = mode ?: throw missingProperty("mode", "mode", reader),
                opacity = opacity ?: throw missingProperty("opacity", "opacity", reader))
    }

    override fun toJson(writer: JsonWriter, value: BlendBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        modeAdapter.toJson(writer, value.mode)
        writer.name("opacity")
        opacityAdapter.toJson(writer, value.opacity)
        writer.endObject()
    }

    /**
     * The capacity 31 is the exact length of "GeneratedJsonAdapter(BlendBean)": 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BlendBean").append(')')
    }
}
