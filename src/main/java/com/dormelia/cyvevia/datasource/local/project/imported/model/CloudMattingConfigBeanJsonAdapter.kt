/*
 * Reads and writes CloudMattingConfigBean as a JSON object with Moshi. fromJson records in mask0
 * which of the two keys appeared. When both appeared, it calls the direct constructor. Otherwise
 * it calls a cached synthetic constructor that supplies defaults for the missing ones. toJson
 * writes bgColor, then maskMaxSize.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import java.lang.reflect.Constructor

class CloudMattingConfigBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudMattingConfigBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bgColor", "maskMaxSize")

    private val bgColorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bgColor")

    /**
     * List elements use the boxed Float type because a generic List cannot hold primitives.
     */
    private val maskMaxSizeAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(), "maskMaxSize")

    @Volatile
    private var constructorRef: Constructor<CloudMattingConfigBean>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CloudMattingConfigBean").append(')')
    }

    override fun fromJson(reader: JsonReader): CloudMattingConfigBean {
        var bgColorValue: String? = null
        var maskMaxSizeValue: List<Float>? = null
        // Bit 0 tracks bgColor and bit 1 tracks maskMaxSize; a bit still set after parsing marks
        // that key as absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bgColorValue = bgColorAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bgColor", "bgColor", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A JSON null list throws instead of taking the default, and the list's length
                    // is not checked, so any number of elements is kept.
                    maskMaxSizeValue = maskMaxSizeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "maskMaxSize", "maskMaxSize", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were read; if only bgColor
        // appeared, mask0 is 0xfffffffe and the reflective path runs.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters present
            return CloudMattingConfigBean(bgColorValue as kotlin.String, maskMaxSizeValue as
                    List<kotlin.Float>)
        } else {
            // Reflection fallback for synthetic constructor when default values used
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CloudMattingConfigBean> =
                this.constructorRef ?: CloudMattingConfigBean::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.defaultConstructorMarker
            ).also { this.constructorRef = it }
            // A missing value is passed as null and replaced by its default because its mask bit
            // is still set.
            return localConstructor.newInstance(
                bgColorValue,
                maskMaxSizeValue,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CloudMattingConfigBean?) {
        // Null input is rejected; nullable output needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bgColor")
        bgColorAdapter.toJson(writer, value.bgColor)
        writer.name("maskMaxSize")
        maskMaxSizeAdapter.toJson(writer, value.maskMaxSize)
        writer.endObject()
    }
}
