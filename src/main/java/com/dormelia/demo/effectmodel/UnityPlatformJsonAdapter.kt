/*
 * Reads and writes UnityPlatform as a JSON object with the keys v and iphone, through Moshi.
 * fromJson gathers the two values in any order, skips unknown keys and refuses a JSON null for
 * either one. After the object closes, each missing key raises its own error, with v checked
 * first. toJson writes v and then iphone, using a String adapter and a UnityIPhone adapter that
 * are built once per instance.
 */
package com.dormelia.demo.effectmodel

import app.render2.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class UnityPlatformJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnityPlatform>() {
    /**
     * Index 0 is v and index 1 is iphone in the if-chain in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("v", "iphone")
    /**
     * The property is v, while this adapter and the local variable in fromJson are named version.
     * Both read and write the same key.
     */
    private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "v")
    private val iphoneAdapter: JsonAdapter<UnityIPhone> = moshi.adapter(
        UnityIPhone::class.java,
        emptySet(),
        "iphone"
    )

    override fun fromJson(reader: JsonReader): UnityPlatform? {
        var version: String? = null
        var iphone: UnityIPhone? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            // Unknown keys and their values are dropped, so extra fields in the input are
            // tolerated.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else if (index == 0) {
                version = this.versionAdapter.fromJson(reader)
                if (version == null) {
                    throw JsonUtil.unexpectedNull("v", "v", reader)
                }
            } else if (index == 1) {
                iphone = this.iphoneAdapter.fromJson(reader)
                if (iphone == null) {
                    throw JsonUtil.unexpectedNull(
                        "iphone",
                        "iphone",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // When both keys are missing, the error names v because it is checked first. For example,
        // {} fails on v, and {"v":"1"} fails on iphone.
        if (version == null) {
            throw JsonUtil.missingProperty("v", "v", reader)
        } else if (iphone != null) {
            return UnityPlatform(version, iphone)
        } else {
            throw JsonUtil.missingProperty(
                "iphone",
                "iphone",
                reader
            )
        }
    }

    /**
     * Rejects a null value. The nested UnityIPhone content is written entirely by iphoneAdapter.
     */
    override fun toJson(jsonWriter: JsonWriter, value: UnityPlatform?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("v")
        this.versionAdapter.toJson(jsonWriter, value.v)
        jsonWriter.name("iphone")
        this.iphoneAdapter.toJson(jsonWriter, value.iphone)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(UnityPlatform)", "toString(...)")
    }
}
