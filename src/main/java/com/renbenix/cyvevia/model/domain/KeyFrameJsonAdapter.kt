/*
 * Converts KeyFrame to and from JSON with Moshi. fromJson gathers the five keys into locals and
 * uses a mask to track which defaulted parameters were present: type, inControl and outControl. If
 * all three were present, it calls the constructor directly. Otherwise it calls the cached
 * synthetic constructor, so Kotlin fills the missing ones with their declared defaults. toJson
 * always writes all five keys.
 */
package com.renbenix.cyvevia.model.domain

import android.graphics.PointF
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

internal class KeyFrameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KeyFrame>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "frameIndex", "value", "inControl", "outControl")

    /**
     * Shared by type and frameIndex.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    private val valueAdapter: JsonAdapter<PropertyValue> = moshi.adapter(PropertyValue::class.java, emptySet(), "value")

    private val pointFAdapter: JsonAdapter<PointF> = moshi.adapter(PointF::class.java, emptySet(), "inControl")

    @Volatile
    private var constructorRef: Constructor<KeyFrame>? = null

    override fun fromJson(reader: JsonReader): KeyFrame {
        // Starts at 0 rather than null. When type is absent, this 0 never reaches the object,
        // because bit 0 stays set and the constructor applies its default of 100.
        var type: Int? = 0
        var frameIndex: Int? = null
        var value_: PropertyValue? = null
        var inControl: PointF? = null
        var outControl: PointF? = null

        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)

                    // The bits cleared are 0x1 for type, 0x8 for inControl and 0x10 for
                    // outControl, matching parameter positions 0, 3 and 4. frameIndex and value
                    // have no default, so they get no bit.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> frameIndex = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frameIndex", "frameIndex", reader)
                2 -> value_ = valueAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("value__", "value", reader)
                3 -> {
                    inControl = pointFAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("inControl", "inControl", reader)

                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    outControl = pointFAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("outControl", "outControl", reader)

                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        // Reading all three gives -1 & ~0x1 & ~0x8 & ~0x10 = 0xffffffe6. The !! operators hold
        // here because each bit is cleared only after a non-null read.
        return if (mask == 0xffffffe6.toInt()) {
            KeyFrame(
                type = type!!,
                frameIndex = frameIndex ?: throw JsonUtil.missingProperty("frameIndex", "frameIndex", reader),
                value = value_ ?: throw JsonUtil.missingProperty("value__", "value", reader),
                inControl = inControl!!,
                outControl = outControl!!,
            )
        } else {
            // Example: JSON with only frameIndex, value and inControl gives mask 0xfffffff7, so
            // this path runs and the result has type 100 and outControl (0.75, 0.75). The
            // constructor is looked up once and then reused through constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<KeyFrame> = this.constructorRef ?: (KeyFrame::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                PropertyValue::class.java,
                PointF::class.java,
                PointF::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<KeyFrame>).also { this.constructorRef = it }
            // An absent inControl or outControl is passed as null, and the set mask bits make the
            // constructor ignore it.
            localConstructor.newInstance(
                type,
                frameIndex ?: throw JsonUtil.missingProperty("frameIndex", "frameIndex", reader),
                value_ ?: throw JsonUtil.missingProperty("value__", "value", reader),
                inControl,
                outControl,
                mask,
                null
            )
        }
    }

    /**
     * A null value_ throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: KeyFrame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("frameIndex")
        intAdapter.toJson(writer, value_.frameIndex)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("inControl")
        pointFAdapter.toJson(writer, value_.inControl)
        writer.name("outControl")
        pointFAdapter.toJson(writer, value_.outControl)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("KeyFrame").append(')') }
}
