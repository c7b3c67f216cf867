/*
 * Converts CloudMatActionBean to and from JSON while keeping the data class's default values for
 * any property the JSON leaves out. fromJson records which of the five keys it saw in a bit mask.
 * When all five appear, it calls the ordinary constructor. Otherwise, it calls Kotlin's generated
 * defaults constructor through reflection and passes the mask, so unset parameters take their
 * declared defaults. That reflective constructor is looked up once and cached in a volatile field
 * shared across calls.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.util.CommonHelpers

import json.JsonUtil

import app.render2.StringBuilderUtils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

class CloudMatActionBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudMatActionBean>() {
    /**
     * Positions 0 to 4 here match the branch numbers in fromJson and the mask bits 0 to 4 that
     * those branches clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "penSize", "path", "isAI",
            "trackInfo")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "type")

    private val penSizeAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(),
            "penSize")

    /**
     * The inner element type is boxed Float, so path decodes as a list of lists of numbers.
     */
    private val pathAdapter: JsonAdapter<List<List<Float>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
          Float::class.javaObjectType)), emptySet(), "path")

    private val isAIAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "isAI")

    private val trackInfoAdapter: JsonAdapter<CloudMatTrackInfoBean> =
            moshi.adapter(CloudMatTrackInfoBean::class.java, emptySet(), "trackInfo")

    /**
     * Two threads may race and both look the constructor up; either stored result works, and
     * volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CloudMatActionBean>? = null

    /**
     * The locals start at placeholder values, not the class defaults: isAI starts false although
     * its default is true. A placeholder reaches the constructor only when its mask bit is still
     * set, and in that case the defaults constructor ignores the value.
     */
    override fun fromJson(reader: JsonReader): CloudMatActionBean? {
        var type: Int? = 0
        var penSize: Float? = 0.0f
        var path: List<List<Float>>? = null
        var isAI: Boolean? = false
        reader.beginObject()
        var trackInfo: CloudMatTrackInfoBean? = null
        // Each property read from JSON clears its bit; the rest fall back to the constructor defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw JsonUtil.unexpectedNull("type", "type", reader)
                    }
                    // Clears bit 0 for type; the penSize, path, isAI and trackInfo branches clear
                    // bits 1, 2, 3 and 4 in turn. A repeated key clears the same bit again, which
                    // has no further effect.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    penSize = penSizeAdapter.fromJson(reader)
                    if (penSize == null) {
                        throw JsonUtil.unexpectedNull("penSize", "penSize",
                                reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    path = pathAdapter.fromJson(reader)
                    if (path == null) {
                        throw JsonUtil.unexpectedNull("path", "path", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    isAI = isAIAdapter.fromJson(reader)
                    if (isAI == null) {
                        throw JsonUtil.unexpectedNull("isAI", "isAI", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    trackInfo = trackInfoAdapter.fromJson(reader)
                    if (trackInfo == null) {
                        throw JsonUtil.unexpectedNull("trackInfo", "trackInfo",
                                reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // -32 is 0xFFFFFFE0, every bit set except the low five, which results only when all five
        // keys were read. In that case every local is non-null and each cast holds.
        if (mask == -32) {
            return CloudMatActionBean(
                    type = type as Int,
                    penSize = penSize as Float,
                    path = path as List<List<Float>>,
                    isAI = isAI as Boolean,
                    trackInfo = trackInfo as CloudMatTrackInfoBean
            )
        }
        // Worked case: the JSON {"type":2,"path":[[1.0,2.0]]} clears bits 0 and 2, giving mask -6
        // (0xFFFFFFFA). penSize, isAI and trackInfo then take their defaults of 0f, true and
        // CloudMatTrackInfoBean().
        var localConstructor: Constructor<CloudMatActionBean>? =
                this.constructorRef
        if (localConstructor == null) {
            // Matches the synthetic constructor Kotlin emits for default arguments: the five
            // properties, an Int mask, then a marker parameter type. Adding or reordering
            // properties in the data class requires the same change here.
            val paramTypes: Array<Class<*>?> = arrayOf(
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    CloudMatTrackInfoBean::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            )
            localConstructor = CloudMatActionBean::class.java.getDeclaredConstructor(*paramTypes)
            this.constructorRef = localConstructor
        }
        // The trailing null fills the marker parameter; mask tells the constructor which arguments
        // to replace with defaults.
        return localConstructor.newInstance(type, penSize, path, isAI, trackInfo, mask, null)
    }

    /**
     * No branch in this method skips a property for equalling its default.
     */
    override fun toJson(writer: JsonWriter, value: CloudMatActionBean?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // Each helper is given the key that follows its value: writeIntField gets "penSize",
        // writeFloatField gets "path", and writeNamedBoolean gets "trackInfo". The values after
        // them are written with no writer.name calls of their own.
        CommonHelpers.writeIntField(value.type, typeAdapter, writer, "penSize")
        CommonHelpers.writeFloatField(value.penSize, penSizeAdapter, writer, "path")
        pathAdapter.toJson(writer, value.path)
        writer.name("isAI")
        CommonHelpers.writeNamedBoolean(value.isAI, isAIAdapter, writer, "trackInfo")
        trackInfoAdapter.toJson(writer, value.trackInfo)
        writer.endObject()
    }

    /**
     * The capacity 40 equals the label's length: 21 characters for "GeneratedJsonAdapter(", 18 for
     * "CloudMatActionBean" and 1 for ")".
     */
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(40,
            "GeneratedJsonAdapter(CloudMatActionBean)", "toString(...)")
}
