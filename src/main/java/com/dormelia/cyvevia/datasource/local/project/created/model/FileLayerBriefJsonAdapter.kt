/*
 * Reads and writes FileLayerBrief as a JSON object through Moshi's streaming API, using delegate
 * adapters resolved once in the constructor. fromJson gathers the six keys into locals and keeps a
 * bit mask that records whether "enable", the only parameter with a default, was present. If it
 * was, the primary constructor is called; otherwise a synthetic defaults constructor is looked up
 * by reflection, cached in a volatile field, and given the mask so enable takes its declared
 * default.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class FileLayerBriefJsonAdapter(moshi: Moshi) : JsonAdapter<FileLayerBrief>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "guid",
            "type",
            "name",
            "startFrame",
            "totalFrame",
            "enable"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "guid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enable")

    /**
     * Starts null and is filled on the first fromJson call that lacks "enable"; if two calls race,
     * each may do the lookup, and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FileLayerBrief>? = null

    override fun fromJson(reader: JsonReader): FileLayerBrief {
        var guid: String? = null
        var type: Int? = null
        var name: String? = null
        var startFrame: Int? = null
        var totalFrame: Int? = null

        // enable's local starts at the declared default, and mask0 starts with every bit set,
        // which means "use the default" for each parameter that has one.
        var enable = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // As in other Moshi adapters, a repeated key overwrites the earlier value, and
                // unexpectedNull throws when a required key is given as JSON null.
                0 -> guid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("guid", "guid", reader)
                1 -> type =intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> startFrame =
                        intAdapter.fromJson(reader)
                                ?: throw unexpectedNull("startFrame", "startFrame", reader)

                4 -> totalFrame =
                        intAdapter.fromJson(reader)
                                ?: throw unexpectedNull("totalFrame", "totalFrame", reader)

                // Bit 5 corresponds to enable, the sixth constructor parameter; -1 and -33 gives
                // -33 (binary ...11011111), clearing only that bit.
                5 -> {

                    enable =
                            booleanAdapter.fromJson(reader)
                                    ?: throw unexpectedNull("enable", "enable", reader)
                    // "enable" was present, so its default is not needed
                    mask0 = mask0 and -33
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals -33 only after the "enable" branch ran, so every value is known and the
        // ordinary constructor is enough.
        if (mask0 == -33) {
            return FileLayerBrief(
                guid = guid ?: throw missingProperty("guid", "guid", reader),
                type = type ?: throw missingProperty("type", "type", reader),
                name = name,
                startFrame =
                        startFrame
                                ?: throw missingProperty("startFrame", "startFrame", reader),
                totalFrame =
                        totalFrame
                                ?: throw missingProperty("totalFrame", "totalFrame", reader),
                enable = enable
            )
        } else {
            // Fall back to the synthetic defaults constructor so missing values take their defaults
            @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?: run {
                // The synthetic constructor takes the six declared parameters, then an int mask
                // and a marker argument; its argument types must match this list exactly or
                // getDeclaredConstructor throws NoSuchMethodException.
                val constructor: Constructor<FileLayerBrief> =
                        FileLayerBrief::class.java.getDeclaredConstructor(
                                String::class.java,
                                Int::class.java,
                                String::class.java,
                                Int::class.java,
                                Int::class.java,
                                Boolean::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                this.constructorRef = constructor
                constructor
            }
            // With mask0 still -1, the constructor ignores the passed enable and applies its
            // default of false; required values are still checked, and the final null fills the
            // marker slot.
            return localConstructor.newInstance(
                guid ?: throw missingProperty("guid", "guid", reader),
                type ?: throw missingProperty("type", "type", reader),
                name,
                startFrame ?: throw missingProperty("startFrame", "startFrame", reader),
                totalFrame ?: throw missingProperty("totalFrame", "totalFrame", reader),
                enable,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key, including enable, so output always reaches the direct-constructor path
     * when it is read back.
     */
    override fun toJson(writer: JsonWriter, value_: FileLayerBrief?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("startFrame")
        intAdapter.toJson(writer, value_.startFrame)
        writer.name("totalFrame")
        intAdapter.toJson(writer, value_.totalFrame)
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.endObject()
    }

    /**
     * The capacity of 36 is 21 characters for "GeneratedJsonAdapter(", 14 for "FileLayerBrief" and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FileLayerBrief").append(')')
    }
}
