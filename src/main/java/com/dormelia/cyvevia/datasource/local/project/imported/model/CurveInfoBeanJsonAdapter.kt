/*
 * Reads and writes CurveInfoBean as a JSON object with the keys averageRate, curve and
 * timeMapping. Each key goes to its own delegate: the nested curve passes through the CurveBean
 * adapter from Moshi, so that adapter's rules on points and type apply inside it, and timeMapping
 * passes through a List<TimeMappingBean> adapter. Values are gathered into locals until endObject,
 * and only then is the bean built.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

internal class CurveInfoBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CurveInfoBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("averageRate", "curve", "timeMapping")
    
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "averageRate")
    
    private val curveBeanAdapter: JsonAdapter<CurveBean> = moshi.adapter(CurveBean::class.java, emptySet(), "curve")
    
    private val nullableListOfTimeMappingBeanAdapter: JsonAdapter<List<TimeMappingBean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TimeMappingBean::class.java), emptySet(), "timeMapping")
    
    override fun fromJson(reader: JsonReader): CurveInfoBean {
        var averageRate: Float? = null
        var curve: CurveBean? = null
        var timeMapping: List<TimeMappingBean>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, name and value alike, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> averageRate = floatAdapter.fromJson(reader) ?: throw JsonUtil.l("averageRate", "averageRate", reader)
                // A JSON null for curve throws here via JsonUtil.l, while an absent curve throws
                // after the loop via JsonUtil.g.
                1 -> curve = curveBeanAdapter.fromJson(reader) ?: throw JsonUtil.l("curve", "curve", reader)
                // Left null when timeMapping is absent or JSON null; no empty list is put in its
                // place.
                2 -> timeMapping = nullableListOfTimeMappingBeanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CurveInfoBean(
                averageRate = averageRate ?: throw JsonUtil.g("averageRate", "averageRate", reader),
                curve = curve ?: throw JsonUtil.g("curve", "curve", reader),
                timeMapping = timeMapping
        )
    }
    
    override fun toJson(writer: JsonWriter, value: CurveInfoBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("averageRate")
        floatAdapter.toJson(writer, value.averageRate)
        writer.name("curve")
        curveBeanAdapter.toJson(writer, value.curve)
        writer.name("timeMapping")
        nullableListOfTimeMappingBeanAdapter.toJson(writer, value.timeMapping)
        writer.endObject()
    }
    
    /**
     * 35 is 21 for the prefix, 13 for "CurveInfoBean" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CurveInfoBean").append(')')
    }
}
