/*
 * Converts ModeBean to and from a JSON object with three required keys. Reading matches names
 * against a fixed option table and skips unknown keys. It rejects explicit nulls immediately and
 * missing keys after the object closes. Writing emits the keys in the same order, handing the last
 * two keys to helper calls.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.util.CommonHelpers
import com.huawei.hms.activity.ActivityUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils

class ModeBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModeBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "valueType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * One primitive Int adapter serves both value and valueType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "value")

    override fun fromJson(reader: JsonReader): ModeBean {
        var name: String? = null
        var value: Int? = null
        var valueType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw JsonUtil.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    value = intAdapter.fromJson(reader)
                    // Passes "value__" as the first label and the JSON key "value" as the second.
                    if (value == null) throw JsonUtil.unexpectedNull("value__", "value", reader)
                }
                2 -> {
                    valueType = intAdapter.fromJson(reader)
                    if (valueType == null) throw JsonUtil.unexpectedNull("valueType", "valueType", reader)
                }
            }
        }
        reader.endObject()
        // Absent keys fail here in this order, so an object missing both name and value reports
        // name.
        if (name == null) throw JsonUtil.missingProperty("name", "name", reader)
        if (value == null) throw JsonUtil.missingProperty("value__", "value", reader)
        if (valueType == null) throw JsonUtil.missingProperty("valueType", "valueType", reader)
        return ModeBean(name, value, valueType)
    }

    override fun toJson(writer: JsonWriter, value: ModeBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("value")
        // The helper receives "valueType" as the next key, so the call below writes only that
        // key's value.
        CommonHelpers.writeIntThenName(value.value, intAdapter, writer, "valueType")
        // Writes the last value and closes the object.
        ActivityUtils.writeIntJson(value.valueType, intAdapter, writer)
    }

    override fun toString(): String {
        // 30 is the label's exact length: 21 for the prefix and its parenthesis, 8 for ModeBean
        // and 1 for the closing parenthesis.
        return StringBuilderUtils.buildWithCapacity(30, "GeneratedJsonAdapter(ModeBean)", "toString(...)")
    }
}
