/*
 * Reads and writes CurveBean as a JSON object with the keys points and type, delegating the point
 * list to the List<CurvePointBean> adapter that Moshi resolves from the element type. fromJson
 * gathers both keys into locals and builds the bean after endObject, so either key order is
 * accepted.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

internal class CurveBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CurveBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("points", "type")
    
    private val nullableListOfCurvePointBeanAdapter: JsonAdapter<List<CurvePointBean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CurvePointBean::class.java), emptySet(), "points")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    
    override fun fromJson(reader: JsonReader): CurveBean {
        var points: List<CurvePointBean>? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // points may be absent or JSON null; both give a null list, which toJson writes
                // back as a null value.
                0 -> points = nullableListOfCurvePointBeanAdapter.fromJson(reader)
                // type is required: a null value throws here via JsonUtil.l, and a missing key
                // throws below via JsonUtil.g.
                1 -> type = stringAdapter.fromJson(reader) ?: throw JsonUtil.l("type", "type", reader)
            }
        }
        reader.endObject()
        return CurveBean(
                points = points,
                type = type ?: throw JsonUtil.g("type", "type", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: CurveBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("points")
        nullableListOfCurvePointBeanAdapter.toJson(writer, value.points)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
    
    /**
     * 31 is 21 for the prefix, 9 for "CurveBean" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("CurveBean").append(')')
    }
}
