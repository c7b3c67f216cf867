/*
 * Maps CloudCompositionContentBean to and from a three-member JSON object. volume and properties
 * are required: a JSON null or a missing key for either one throws. prerenderPath is optional, so
 * it may be null, absent or present, and it is passed to the constructor unchanged. Unknown keys
 * are skipped, and key order does not matter.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.render2.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class CloudCompositionContentBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudCompositionContentBean>() {
    /**
     * Indices 0, 1 and 2 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("volume", "prerenderPath",
        "properties")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "volume")

    /**
     * Typed as nullable because prerenderPath accepts null. Its result is never checked.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "prerenderPath")

    private val propertiesAdapter: JsonAdapter<List<CloudPropertyBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            CloudPropertyBean::class.java), emptySet(), "properties")

    override fun toString(): String =
        StringBuilderUtils.buildWithCapacity(49, "GeneratedJsonAdapter(CloudCompositionContentBean)", "toString(...)")

    override fun fromJson(reader: JsonReader): CloudCompositionContentBean? {
        reader.beginObject()
        var volume: Float? = null
        var prerenderPath: String? = null
        var properties: List<CloudPropertyBean>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> volume = this.floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("volume",
                    "volume", reader)
                // There is no null check here. A JSON null and a missing key both leave
                // prerenderPath null, so the bean cannot tell them apart.
                1 -> prerenderPath = this.stringAdapter.fromJson(reader)
                2 -> properties = this.propertiesAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("properties",
                    "properties", reader)
            }
        }
        reader.endObject()
        // Only volume and properties can raise a missing-property error here. For example,
        // {"volume":1.0,"properties":[]} builds a bean whose prerenderPath is null.
        return CloudCompositionContentBean(
            volume = volume ?: throw JsonUtil.missingProperty("volume", "volume", reader),
            prerenderPath = prerenderPath,
            properties = properties ?: throw JsonUtil.missingProperty("properties", "properties", reader))
    }

    override fun toJson(writer: JsonWriter, `value`: CloudCompositionContentBean?): Unit {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("volume")
        this.floatAdapter.toJson(writer, `value`.volume)
        writer.name("prerenderPath")
        // The key is always named, and a null prerenderPath is passed to stringAdapter as it is.
        this.stringAdapter.toJson(writer, `value`.prerenderPath)
        writer.name("properties")
        this.propertiesAdapter.toJson(writer, `value`.properties)
        writer.endObject()
    }
}
