/*
 * Reads and writes CloudCameraContentBean as a JSON object with two required members, volume and
 * properties. fromJson collects values by key in any order, skips unknown keys and constructs the
 * bean after the object ends. toJson writes both keys back. remoteResourceId and path are computed
 * by the bean and are neither read nor written here.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.render2.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class CloudCameraContentBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudCameraContentBean>() {
    /**
     * Positions 0 and 1 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("volume", "properties")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "volume")

    /**
     * Element parsing is delegated to whatever adapter this Moshi instance supplies for
     * CloudPropertyBean.
     */
    private val propertiesAdapter: JsonAdapter<List<CloudPropertyBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            CloudPropertyBean::class.java), emptySet(), "properties")

    override fun toString(): String =
        StringBuilderUtils.buildWithCapacity(44, "GeneratedJsonAdapter(CloudCameraContentBean)", "toString(...)")

    override fun fromJson(reader: JsonReader): CloudCameraContentBean? {
        reader.beginObject()
        var volume: Float? = null
        var properties: List<CloudPropertyBean>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unmatched names are not consumed by selectName, so the name and its value
                    // are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> volume = this.floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("volume",
                    "volume", reader)
                1 -> properties = this.propertiesAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("properties",
                    "properties", reader)
            }
        }
        reader.endObject()
        // If either key is absent from the object, this throws a missing-property error. JSON
        // nulls were already rejected inside the loop, so reaching here with a value means it was
        // present and non-null.
        return CloudCameraContentBean(
            volume = volume ?: throw JsonUtil.missingProperty("volume", "volume", reader),
            properties = properties ?: throw JsonUtil.missingProperty("properties", "properties", reader))
    }

    override fun toJson(writer: JsonWriter, `value`: CloudCameraContentBean?): Unit {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("volume")
        this.floatAdapter.toJson(writer, `value`.volume)
        writer.name("properties")
        this.propertiesAdapter.toJson(writer, `value`.properties)
        writer.endObject()
    }
}
