/*
 * Reads and writes CurvePointBean as a JSON object with the short keys t and v, mapping them to
 * time and value. A single Float adapter handles both numbers, and fromJson builds the point only
 * after endObject, so the keys may come in either order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

internal class CurvePointBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CurvePointBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("t", "v")
    
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "time")
    
    override fun fromJson(reader: JsonReader): CurvePointBean {
        var time: Float? = null
        // The local is value_, and the error calls below label it "value__" together with the JSON
        // name "v".
        var value_: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Both numbers are required: null values throw inside the loop, and missing keys
                // throw after it.
                0 -> time = floatAdapter.fromJson(reader) ?: throw JsonUtil.l("time", "t", reader)
                1 -> value_ = floatAdapter.fromJson(reader) ?: throw JsonUtil.l("value__", "v", reader)
            }
        }
        reader.endObject()
        return CurvePointBean(
                time = time ?: throw JsonUtil.g("time", "t", reader),
                value = value_ ?: throw JsonUtil.g("value__", "v", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: CurvePointBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("t")
        floatAdapter.toJson(writer, value.time)
        writer.name("v")
        floatAdapter.toJson(writer, value.value)
        writer.endObject()
    }
    
    /**
     * 36 is 21 for the prefix, 14 for "CurvePointBean" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CurvePointBean").append(')')
    }
}
