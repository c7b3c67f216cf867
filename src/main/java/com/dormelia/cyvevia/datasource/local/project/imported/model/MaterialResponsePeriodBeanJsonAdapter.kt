/*
 * Converts MaterialResponsePeriodBean to and from JSON with the integer keys begin and end, both
 * optional. fromJson records in a bitmask which keys it has read. When both were present, it calls
 * the normal constructor. Otherwise it calls the Kotlin default-argument constructor with that
 * mask, so each missing key takes its declared default of 0. The reflective constructor lookup is
 * cached after first use.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

class MaterialResponsePeriodBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<MaterialResponsePeriodBean>() {
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "begin")

    private val options: JsonReader.Options = JsonReader.Options.of("begin", "end")

    /**
     * Volatile, so a constructor that one thread caches is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MaterialResponsePeriodBean>? = null

    override fun fromJson(reader: JsonReader): MaterialResponsePeriodBean? {
        // begin and end start at 0 only to fill the primitive slots of the default constructor;
        // Kotlin ignores a slot whose mask bit is still set.
        var begin: Int? = 0
        reader.beginObject()
        var end: Int? = begin
        // One bit per property; a bit is cleared once that property has been read
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    begin = intAdapter.fromJson(reader)
                    if (begin == null) {
                        throw JsonUtil.unexpectedNull("begin", "begin", reader)
                    }
                    mask = mask and 1.inv()
                }

                1 -> {
                    end = intAdapter.fromJson(reader)
                    if (end == null) {
                        throw JsonUtil.unexpectedNull("end", "end", reader)
                    }
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 leaves binary ...11111100, which is -4, so this branch
        // runs only when both keys were read.
        if (mask == -4) {
            return MaterialResponsePeriodBean(begin as Int, end as Int)
        }
        // Missing properties fall back to the defaults through the synthetic constructor
        val localConstructor: Constructor<MaterialResponsePeriodBean> = this.constructorRef
            ?: MaterialResponsePeriodBean::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, {"begin":5} leaves mask at -2, whose bit 1 is still set, so end takes its
        // default and the bean is (5, 0); the final null fills the marker parameter.
        return localConstructor.newInstance(begin, end, mask, null)
    }

    override fun toJson(writer: JsonWriter, materialResponsePeriodBean: MaterialResponsePeriodBean?) {
        if (materialResponsePeriodBean == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("begin")
        intAdapter.toJson(writer, materialResponsePeriodBean.begin)
        writer.name("end")
        intAdapter.toJson(writer, materialResponsePeriodBean.end)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(48)
        sb.append("GeneratedJsonAdapter(").append("MaterialResponsePeriodBean").append(')')
        return sb.toString()
    }
}
