/*
 * Converts OpacityBean to and from JSON. name, value and valueType are required, while keyFrames
 * may be absent or null. Each key is matched by index against a fixed option table and decoded by
 * a per-type adapter fetched from Moshi once, when the adapter is built. Writing follows the same
 * key order, passing each following key name to the helper that writes the preceding number.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.util.CommonHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import app.render2.StringBuilderUtils

class OpacityBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpacityBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "valueType", "keyFrames")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "valueType")

    /**
     * Built from a parameterized List type, so Moshi decodes each array element with its adapter
     * for CloudKeyFrameBean.
     */
    private val keyFramesAdapter: JsonAdapter<List<CloudKeyFrameBean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CloudKeyFrameBean::class.java), emptySet(), "keyFrames")

    override fun fromJson(reader: JsonReader): OpacityBean {
        var name: String? = null
        var value: Float? = null
        var valueType: Int? = null
        var keyFrames: List<CloudKeyFrameBean>? = null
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
                    // value is a Float, so a JSON number such as 1 reads as 1.0f; a JSON null
                    // fails here.
                    value = floatAdapter.fromJson(reader)
                    if (value == null) throw JsonUtil.unexpectedNull("value__", "value", reader)
                }
                2 -> {
                    valueType = intAdapter.fromJson(reader)
                    if (valueType == null) throw JsonUtil.unexpectedNull("valueType", "valueType", reader)
                }
                // No null check here: an explicit null or a missing key leaves keyFrames null,
                // which the constructor accepts.
                3 -> keyFrames = keyFramesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys fail only after endObject, in this check order.
        if (name == null) throw JsonUtil.missingProperty("name", "name", reader)
        if (value == null) throw JsonUtil.missingProperty("value__", "value", reader)
        if (valueType == null) throw JsonUtil.missingProperty("valueType", "valueType", reader)
        return OpacityBean(name, value, valueType, keyFrames)
    }

    override fun toJson(writer: JsonWriter, value: OpacityBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("value")
        // Each helper is given the next key, so no writer.name call sits between value, valueType
        // and keyFrames; the list below is written under the key passed to the second helper.
        CommonHelpers.writeFloatThenName(value.value, floatAdapter, writer, "valueType")
        CommonHelpers.writeIntThenName(value.valueType, intAdapter, writer, "keyFrames")
        keyFramesAdapter.toJson(writer, value.keyFrames)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the label's exact length: 21 for the prefix and its parenthesis, 11 for
        // OpacityBean and 1 for the closing parenthesis.
        return StringBuilderUtils.buildWithCapacity(33, "GeneratedJsonAdapter(OpacityBean)", "toString(...)")
    }
}
