/*
 * Converts SpeedRemapBean to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed name table, parses the four floats through one shared float
 * adapter and remapInfo through a nested adapter, and collects values in nullable locals so
 * absence can be detected after the object closes. All five properties are required: a JSON null
 * throws unexpectedNull at once, and a missing key throws missingProperty at construction. toJson
 * writes all five keys in the same fixed order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeedRemapBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeedRemapBean>() {
    /**
     * The position of each name here fixes the index that selectName returns, so reordering these
     * names would send values to the wrong property in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to",
          "mediaDuration", "originalMediaStart", "remapInfo")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
          emptySet(), "from")

    private val remapInfoAdapter: JsonAdapter<RemapInfoBean> = moshi.adapter(RemapInfoBean::class.java,
          emptySet(), "remapInfo")

    override fun fromJson(reader: JsonReader): SpeedRemapBean {
        var from: Float? = null
        var to: Float? = null
        var mediaDuration: Float? = null
        var originalMediaStart: Float? = null
        var remapInfo: RemapInfoBean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> from = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from",
                   "from", reader)
                1 -> to = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to",
                   reader)
                2 -> mediaDuration = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaDuration",
                   "mediaDuration", reader)
                3 -> originalMediaStart = floatAdapter.fromJson(reader)
                   ?: throw Util.unexpectedNull("originalMediaStart", "originalMediaStart", reader)
                4 -> remapInfo = remapInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remapInfo",
                   "remapInfo", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in
                    // imported JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The bean is built only after endObject, so a duplicated key simply overwrites the
        // earlier local and the last value wins.
        return SpeedRemapBean(
              from = from ?: throw Util.missingProperty("from", "from", reader),
              to = to ?: throw Util.missingProperty("to", "to", reader),
              mediaDuration = mediaDuration ?: throw Util.missingProperty("mediaDuration",
                  "mediaDuration", reader),
              originalMediaStart = originalMediaStart ?: throw Util.missingProperty("originalMediaStart",
                  "originalMediaStart", reader),
              remapInfo = remapInfo ?: throw Util.missingProperty("remapInfo", "remapInfo", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: SpeedRemapBean?) {
        // A null bean cannot be written by this adapter; callers that need null output must go
        // through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject()
        writer.name("from")
        floatAdapter.toJson(writer, value_.from)
        writer.name("to")
        floatAdapter.toJson(writer, value_.to)
        writer.name("mediaDuration")
        floatAdapter.toJson(writer, value_.mediaDuration)
        writer.name("originalMediaStart")
        floatAdapter.toJson(writer, value_.originalMediaStart)
        writer.name("remapInfo")
        remapInfoAdapter.toJson(writer, value_.remapInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SpeedRemapBean").append(')') 
    }
}
