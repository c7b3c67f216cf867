/*
 * Converts PlatformBean to and from a JSON object of three required strings, all handled by one
 * String adapter. The hardware property is read and written under the key "hw". Its error calls
 * pass both the property name and that key.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils

class PlatformBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlatformBean>() {
    /**
     * "hw" sits at index 1, so the JSON key, not the property name, selects the branch that fills
     * hardware.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appVersion", "hw", "osVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appVersion")

    override fun fromJson(reader: JsonReader): PlatformBean {
        var appVersion: String? = null
        var hardware: String? = null
        var osVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appVersion = stringAdapter.fromJson(reader)
                    if (appVersion == null) throw JsonUtil.unexpectedNull("appVersion", "appVersion", reader)
                }
                1 -> {
                    hardware = stringAdapter.fromJson(reader)
                    // An explicit null under "hw" fails here, and the error call receives both the
                    // property name and the JSON key.
                    if (hardware == null) throw JsonUtil.unexpectedNull("hardware", "hw", reader)
                }
                2 -> {
                    osVersion = stringAdapter.fromJson(reader)
                    if (osVersion == null) throw JsonUtil.unexpectedNull("osVersion", "osVersion", reader)
                }
            }
        }
        reader.endObject()
        // Absent keys are reported only after the object closes, in this check order.
        if (appVersion == null) throw JsonUtil.missingProperty("appVersion", "appVersion", reader)
        if (hardware == null) throw JsonUtil.missingProperty("hardware", "hw", reader)
        if (osVersion == null) throw JsonUtil.missingProperty("osVersion", "osVersion", reader)
        return PlatformBean(appVersion, hardware, osVersion)
    }

    override fun toJson(writer: JsonWriter, value: PlatformBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("hw")
        // Writing under "hw" keeps the output readable by fromJson.
        stringAdapter.toJson(writer, value.hardware)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the label's exact length: 21 for the prefix and its parenthesis, 12 for
        // PlatformBean and 1 for the closing parenthesis.
        return StringBuilderUtils.buildWithCapacity(34, "GeneratedJsonAdapter(PlatformBean)", "toString(...)")
    }
}
