/*
 * Maps SpeedControlBean to a JSON object with speed and speedType, both required. The speed field
 * is declared only as the SpeedBean interface, so construction needs the Moshi instance to supply
 * an adapter for that interface. This class never looks at speedType to choose between curve and
 * line beans. Reading and writing otherwise collect values first and check them after the object
 * closes.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeedControlBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SpeedControlBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("speed", "speedType")

    /**
     * This is resolved at construction, so a Moshi instance that cannot adapt SpeedBean fails when
     * this adapter is built, not on each read.
     */
    private val speedAdapter: JsonAdapter<SpeedBean> = moshi.adapter(SpeedBean::class.java,
        emptySet(), "speed")

    private val speedTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "speedType")

    override fun fromJson(reader: JsonReader): SpeedControlBean {
        var speed: SpeedBean? = null
        var speedType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> speed = speedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed",
                    "speed", reader)

                // speedType is read as plain text, and nothing here checks that it agrees with the
                // concrete type of speed.
                1 -> speedType = speedTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speedType", "speedType", reader)
            }
        }
        reader.endObject()
        return SpeedControlBean(
            speed = speed ?: throw Util.missingProperty("speed", "speed", reader),
            speedType = speedType ?: throw Util.missingProperty("speedType", "speedType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeedControlBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("speed")
        speedAdapter.toJson(writer, value_.speed)
        writer.name("speedType")
        speedTypeAdapter.toJson(writer, value_.speedType)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(SpeedControlBean)")
    }
}
