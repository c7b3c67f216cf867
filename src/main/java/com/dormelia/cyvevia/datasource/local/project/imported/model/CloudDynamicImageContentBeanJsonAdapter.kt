/*
 * Converts CloudDynamicImageContentBean to and from JSON with four members. volume, properties and
 * imagePath are required and throw on a JSON null or a missing key. remoteResourceId is optional
 * and is stored under the key remoteResouceId. fromJson gathers values by key in any order, skips
 * unknown keys and builds the bean once the object ends. toJson writes all four keys in table
 * order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.render2.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class CloudDynamicImageContentBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloudDynamicImageContentBean>() {
    /**
     * Names are matched by position. Index 3 is the remoteResouceId key, which fromJson reads into
     * remoteResourceId.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("volume", "properties", "imagePath", "remoteResouceId")
    
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(), "volume"
    )
    
    private val propertiesAdapter: JsonAdapter<List<CloudPropertyBean>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CloudPropertyBean::class.java
            ), emptySet(), "properties"
        )
    
    /**
     * Non-null String type, so a null result triggers the unexpected-null check in fromJson.
     */
    private val imagePathAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "imagePath"
    )
    
    /**
     * Nullable adapter used only for the optional id. The name argument uses the Kotlin spelling,
     * while the JSON key comes from the options table.
     */
    private val remoteResourceIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "remoteResourceId"
    )
    
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(
        50,
        "GeneratedJsonAdapter(" + "CloudDynamicImageContentBean" + ')', "toString(...)"
    )
    
    override fun fromJson(reader: JsonReader): CloudDynamicImageContentBean? {
        reader.beginObject()
        var volume: Float? = null
        var properties: List<CloudPropertyBean>? = null
        var imagePath: String? = null
        var remoteResourceId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both parts are skipped because selectName leaves an unmatched name
                    // unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> volume = this.floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "volume",
                    "volume", reader
                )
                
                1 -> properties = this.propertiesAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "properties", "properties", reader
                    )
                
                2 -> imagePath = this.imagePathAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("imagePath", "imagePath", reader)
                
                // Accepts JSON null. A null here and a missing key both give a null id.
                3 -> remoteResourceId = this.remoteResourceIdAdapter.fromJson(reader)
            }
        }
        
        reader.endObject()
        // For example, {"volume":0.5,"properties":[],"imagePath":"a.png"} succeeds with a null
        // remoteResourceId, while leaving out imagePath throws a missing-property error for
        // imagePath.
        return CloudDynamicImageContentBean(
            volume = volume ?: throw JsonUtil.missingProperty("volume", "volume", reader),
            properties = properties ?: throw JsonUtil.missingProperty(
                "properties", "properties", reader
            ), imagePath = imagePath ?: throw JsonUtil.missingProperty("imagePath", "imagePath", reader),
            remoteResourceId = remoteResourceId
        )
    }
    
    override fun toJson(writer: JsonWriter, `value`: CloudDynamicImageContentBean?): Unit {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("volume")
        this.floatAdapter.toJson(writer, `value`.volume)
        writer.name("properties")
        this.propertiesAdapter.toJson(writer, `value`.properties)
        writer.name("imagePath")
        this.imagePathAdapter.toJson(writer, `value`.imagePath)
        // Written under remoteResouceId, the same key fromJson reads, so the output reads back
        // into remoteResourceId.
        writer.name("remoteResouceId")
        this.remoteResourceIdAdapter.toJson(writer, `value`.remoteResourceId)
        writer.endObject()
    }
}
