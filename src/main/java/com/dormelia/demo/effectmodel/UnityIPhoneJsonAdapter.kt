/*
 * Reads and writes UnityIPhone as a JSON object with keys "v" and "shaderAssetsUrl". fromJson
 * walks the object once, matching each name against options by index and keeping values in locals,
 * then builds the result only after endObject. toJson always writes both keys in a fixed order.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnityIPhoneJsonAdapter(moshi: Moshi) : JsonAdapter<UnityIPhone>() {
    /**
     * selectName returns indexes in this order: 0 for "v", 1 for "shaderAssetsUrl", and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("v", "shaderAssetsUrl")

    private val vAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "v")

    private val shaderAssetsUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "shaderAssetsUrl")

    override fun fromJson(reader: JsonReader): UnityIPhone {
        var version: String? = null
        var shaderAssetsUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for "v" fails here, while an absent "v" fails later when the
                // object is built. A repeated key keeps its last value.
                0 -> version = vAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "v", "v", reader)
                // A null or absent shaderAssetsUrl both leave the field null, so {"v":"2"} yields
                // UnityIPhone("2", null).
                1 -> shaderAssetsUrl = shaderAssetsUrlAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnityIPhone(
            v = version ?: throw Util.missingProperty("v", "v", reader),
            shaderAssetsUrl = shaderAssetsUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: UnityIPhone?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("v")
        vAdapter.toJson(writer, value.v)
        writer.name("shaderAssetsUrl")
        shaderAssetsUrlAdapter.toJson(writer, value.shaderAssetsUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnityIPhone)"
}
