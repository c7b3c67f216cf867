/*
 * Converts LocalBlendModel to and from JSON by hand with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table and decodes its value through one of
 * three shared adapters. Each value is kept in a nullable local, and only after the object closes
 * does the code check that all six fields arrived. toJson writes the six fields in a fixed order
 * and rejects a null model.
 */
package us.cyvevia.video.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class LocalBlendModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalBlendModel>() {
    /**
     * selectName returns an index into this list, so the when branches 0 to 5 must stay aligned
     * with it; adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "enable",
        "opacity", "category")

    /**
     * One String adapter is shared by id, type, name and opacity, even though it is looked up
     * under the id field name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "enable")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "category")

    /**
     * A key with a JSON null value throws at once. A key that never appears throws only after the
     * whole object has been read.
     */
    override fun fromJson(reader: JsonReader): LocalBlendModel {
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var enable: Boolean? = null
        var opacity: String? = null
        var category: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unlisted name without
            // consuming it; that is why the -1 branch calls skipName.
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so {"id":"a","id":"b"} yields id b.
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("type", "type",
                            reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("name", "name",
                            reader)
                }
                3 -> {
                    enable = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("enable",
                            "enable", reader)
                }
                4 -> {
                    opacity = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("opacity",
                            "opacity", reader)
                }
                // category is read through Moshi's int adapter, so the value must be a whole JSON
                // number that fits in an Int.
                5 -> {
                    category = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("category",
                            "category", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including a nested object or array, so
                    // extra fields in the input are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so {"id":"a"} fails on the missing type before the
        // other absent fields are reached.
        return LocalBlendModel(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            type = type ?: throw JsonUtil.missingProperty("type",
                "type", reader),
            name = name ?: throw JsonUtil.missingProperty("name",
                "name", reader),
            enable = enable ?: throw JsonUtil.missingProperty("enable",
                "enable", reader),
            opacity = opacity ?: throw JsonUtil.missingProperty("opacity",
                "opacity", reader),
            category = category ?: throw JsonUtil.missingProperty("category", "category",
                reader)
        )
    }

    /**
     * Keys are written in the same order as options, producing output such as
     * {"id":"a","type":"t","name":"n","enable":true,"opacity":"0.5","category":3}.
     */
    override fun toJson(writer: JsonWriter, value: LocalBlendModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("enable")
        booleanAdapter.toJson(writer, value.enable)
        writer.name("opacity")
        stringAdapter.toJson(writer, value.opacity)
        writer.name("category")
        intAdapter.toJson(writer, value.category)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed, for example in logs or error text.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(LocalBlendModel)"
    }
}
