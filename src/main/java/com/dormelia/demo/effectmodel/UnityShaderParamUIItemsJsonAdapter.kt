/*
 * Converts UnityShaderParamUIItems to and from a JSON object with the keys uiName and shaderValue.
 * fromJson accepts the keys in any order, skips unknown ones and rejects a JSON null for either
 * value. After the object closes, it reports a missing uiName before a missing shaderValue. toJson
 * writes uiName and then shaderValue. One String adapter, taken once from Moshi, handles both
 * values.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.render2.StringBuilderUtils
import json.JsonUtil

class UnityShaderParamUIItemsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnityShaderParamUIItems>() {

    /**
     * Index 0 is uiName and index 1 is shaderValue, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uiName", "shaderValue")

    /**
     * Serves both uiName and shaderValue in fromJson and toJson.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uiName")

    override fun fromJson(reader: JsonReader): UnityShaderParamUIItems? {
        var name: String? = null
        var shaderValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the previous value. For example, two uiName entries keep
            // the second one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = this.nameAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull("uiName", "uiName", reader)
                    }
                }

                1 -> {
                    shaderValue = this.nameAdapter.fromJson(reader)
                    if (shaderValue == null) {
                        throw JsonUtil.unexpectedNull("shaderValue", "shaderValue", reader)
                    }
                }
            }
        }
        reader.endObject()
        // {"shaderValue":"1"} fails here on uiName. {"uiName":"a"} passes this check and then
        // fails on shaderValue.
        if (name == null) {
            throw JsonUtil.missingProperty("uiName", "uiName", reader)
        } else if (shaderValue != null) {
            return UnityShaderParamUIItems(name, shaderValue)
        } else {
            throw JsonUtil.missingProperty(
                "shaderValue",
                "shaderValue",
                reader
            )
        }
    }

    /**
     * Both values are written every time. Writing a null item requires wrapping this adapter in
     * nullSafe().
     */
    override fun toJson(jsonWriter: JsonWriter, value: UnityShaderParamUIItems?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("uiName")
        this.nameAdapter.toJson(jsonWriter, value.uiName)
        jsonWriter.name("shaderValue")
        this.nameAdapter.toJson(jsonWriter, value.shaderValue)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtils.buildWithCapacity(
            45,
            "GeneratedJsonAdapter(UnityShaderParamUIItems)",
            "toString(...)"
        )
    }
}
